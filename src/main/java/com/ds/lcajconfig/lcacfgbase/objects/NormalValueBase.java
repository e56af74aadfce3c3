/*
 * Shared state and helpers for the normal value classes: a named trace, the runtime class name, a
 * domain string, comma splitting of spec lists, and default validity checks that subclasses
 * override.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.util.StringTokenizer;
import java.util.Vector;

public abstract class NormalValueBase {
	protected String _className;	
	protected String _domain;
	protected WSTrace trace;
	
	public NormalValueBase() {
		trace = WSTraceMgr.getTrace("CfgModEditorController_NormalValues");
		// getClass gives the concrete subclass, so getImplClass reports, for example,
		// MileStoneRangeNV.
		_className = this.getClass().getName();
	}
	
	public String getImplClass() {
		return _className;
	}
		
	public String getDomain() {
		return _domain;
	}
	
	public void setDomain(String domain) {
		_domain = domain;
	}
	
	/**
	 * StringTokenizer skips empty tokens and keeps spaces: "A,,B" gives ["A","B"], "A, B" gives
	 * ["A"," B"], and "," gives an empty array. Null or blank input gives null.
	 */
	protected static String[] parseSpecs(String normalValueStr) {
		if (normalValueStr != null && normalValueStr.trim().length() != 0) {
			Vector vect = new Vector();
			StringTokenizer st = new StringTokenizer(normalValueStr,",");
			while(st.hasMoreTokens())vect.addElement(st.nextToken());
			String[] specs = new String[vect.size()];
			vect.copyInto(specs);
			return specs;
		} else {
			return null;
		}
	}
	
	public boolean checkValidity () throws InvalidEffectivityException {
		return false;
	}
	
	/**
	 * By default falls back to the token-free check, which returns false.
	 */
	public boolean checkValidity (ENOVILogonToken token, byte[] contextToken) throws InvalidEffectivityException {
		return checkValidity();
	}
	
}
