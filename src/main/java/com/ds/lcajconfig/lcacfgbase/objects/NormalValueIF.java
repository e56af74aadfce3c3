/*
 * Contract shared by the normal value classes: they are set from and rendered to a string, hold a
 * domain, build NormalValue structures for the configuration service, give a display string, and
 * check validity with or without logon and context tokens.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;

public interface NormalValueIF {
	public void setNormalValue (String strNormalValue) throws InvalidEffectivityException;
	
	public String getNormalValueAsStr();
	 
	public String getDomain();


	public void setDomain (String domain);
	
	public NormalValue[] getNormalValues();

	public NormalValue createNormalValue();
	
	public String displayString();
	
	public boolean checkValidity () throws InvalidEffectivityException;
	
	public boolean checkValidity (ENOVILogonToken token, byte[] contextToken) throws InvalidEffectivityException;

}
