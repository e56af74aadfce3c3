/*
 * Returns true when no object is selected. Otherwise the result is true only if the session
 * setting R17_COMMON_MOD is exactly "TRUE" and CfgModServices finds at least one modification on
 * the object. If the setting is off, or the object has no modifications, the result is false. Any
 * exception is logged and gives false, and the finally block ends the trace on every path.
 */
package com.ds.lcajconfig.lcacfgcmds.rule;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRObjectContext;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRRuleContext;
import com.ds.lcajappbase.lcajappbase.rules.LCACommandRulePredicate;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;

public class CMEditEnablement extends LCACommandRulePredicate{

	private static final String TRACE_NAME = "LCAJConfig.LCACfgCmds.EcoEffModEnablement";
	
	public CMEditEnablement() {
		super();
	}
	public boolean evaluate(ENOVIDataObject p_lastObject, PPRRuleContext p_context,
			PPRObjectContext p_objectContext) {

		//----------------------------------------------------------------------------------------
		//--- Trace
		//----------------------------------------------------------------------------------------
		WSTrace l_trace = WSTraceMgr.startMethod(TRACE_NAME, "EcoEffModEnablement::evaluate");

		try{
			 
			// This lookup runs before the null check, so if it throws, the result is false even
			// with no selection.
			String l_MultiLevelsMod = p_context.getSession().getEnv().getValue("R17_COMMON_MOD", "FALSE");
			
			if(p_lastObject == null) {
				return true;  //can't tell since no object is selected;
			}
			if (!l_MultiLevelsMod.equals("TRUE"))
				return false; 
			
			ENOVIDataObject [] l_mods = CfgModServices.getModifications (p_lastObject, null);

			// For example, an empty modification list gives false and a list of one gives true.
			if(l_mods.length <= 0)
				return false;
			else
				return true;

		}catch (Exception e) {
			l_trace.printError(e);
			return false;
		}
		finally {
			l_trace.endMethod();
		}

	}

}
