/*
 * Enables a command only for objects of one web type. The selected object's web type noun is read
 * and compared with "EffMod". An exact, case-sensitive match returns true. Any other noun gives
 * false. An exception while reading the type is logged through the method trace and also gives
 * false.
 */
package com.ds.lcajconfig.lcacfgcmds.rule;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRObjectContext;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRRuleContext;
import com.ds.lcajappbase.lcajappbase.rules.LCACommandRulePredicate;

public class ModTransferEnablement extends LCACommandRulePredicate {
	//----------------------------------------------------------------------------------------
	//--- Class constant
	//----------------------------------------------------------------------------------------	
	private static final String TRACE_NAME = "LCAJConfig.LCACfgCmds.ModTransferEnablement";
	

	public ModTransferEnablement() {
		super();
	}
	
	
	public boolean evaluate(ENOVIDataObject p_lastObject, PPRRuleContext p_context,
			PPRObjectContext p_objectContext) {
		//----------------------------------------------------------------------------------------
		//--- Trace
		//----------------------------------------------------------------------------------------
		WSTrace l_trace = WSTraceMgr.startMethod(TRACE_NAME, "ModTransferEnablement::evaluate");

		try{
			String l_typeName = p_lastObject.getWebType().getNoun();
			// The noun goes to the static WSTraceMgr output, not to the method's own trace.
			WSTraceMgr.println("iva : WebType is : " + l_typeName);
			
			// Returning inside the try still runs the finally block, so the trace is ended before
			// true is returned.
			if(l_typeName.equals("EffMod")) return true;
			
		}catch (Exception e) {
			l_trace.printError(e);
			return false;
		} 
		finally {
			l_trace.endMethod();
		}
		// Reached for every noun other than "EffMod".
		return false; 
	}
	
}
