/*
 * Returns true when no object is selected or when the selected object has at least one common
 * condition from CfgModServices. With no common condition the result is false, and any exception
 * is logged and also gives false. The trace is ended in the finally block on every path.
 */
package com.ds.lcajconfig.lcacfgcmds.rule;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRObjectContext;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRRuleContext;
import com.ds.lcajappbase.lcajappbase.rules.LCACommandRulePredicate;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;

public class CCEditEnablement extends LCACommandRulePredicate{

	private static final String TRACE_NAME = "LCAJConfig.LCACfgCmds.EcoEffModEnablement";
	
	public CCEditEnablement() {
		super();
	}

	public boolean evaluate(ENOVIDataObject p_lastObject, PPRRuleContext p_context,
			PPRObjectContext p_objectContext) {
		//----------------------------------------------------------------------------------------
		//--- Trace
		//----------------------------------------------------------------------------------------
		WSTrace l_trace = WSTraceMgr.startMethod(TRACE_NAME, "EcoEffModEnablement::evaluate");

			try{


				
				String l_MultiLevelsMod = p_context.getSession().getEnv().getValue("R17_COMMON_MOD", "FALSE");
		
				// The null check runs after the environment lookup, so an exception from that
				// lookup returns false even when nothing is selected.
				if(p_lastObject == null) {
					return true;  //can't tell since no object is selected;
				}
				else{
					ENOVIDataObject [] l_conditions = CfgModServices.getCommonCondition (p_lastObject , null);
				
					if(l_conditions.length > 0){
						return true;
					}
					
				}


			} catch (Exception e) {
				l_trace.printError(e);
				return false;
			} finally {
				l_trace.endMethod();
			}
		// Reached only when the condition list is empty; the finally block has already ended the
		// trace.
		return false;
	}
			

}
