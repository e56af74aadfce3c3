/*
 * Command-rule predicate that enables a command only when the session environment value
 * R17_COMMON_MOD is exactly "TRUE", tracing each evaluation and reporting any failure as disabled.
 */
package com.ds.lcajconfig.lcacfgcmds.rule;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRObjectContext;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRRuleContext;
import com.ds.lcajappbase.lcajappbase.rules.LCACommandRulePredicate;

public class ComModEnablement extends LCACommandRulePredicate {
	//----------------------------------------------------------------------------------------
	//--- Class constant
	//----------------------------------------------------------------------------------------	
	private static final String TRACE_NAME = "LCAJConfig.LCACfgCmds.ComModEnablement";
	

	public ComModEnablement() {
		super();
	}
	
	
	/**
	 * Ignores the object arguments, so the result depends only on the session environment reached
	 * through p_context.
	 */
	public boolean evaluate(ENOVIDataObject p_lastObject, PPRRuleContext p_context,
			PPRObjectContext p_objectContext) {
		//----------------------------------------------------------------------------------------
		//--- Trace
		//----------------------------------------------------------------------------------------
		WSTrace l_trace = WSTraceMgr.startMethod(TRACE_NAME, "ComModEnablement::evaluate");

		try{
			boolean l_enable = false;

			// Only the exact, case-sensitive string "TRUE" enables; "true" or any other value
			// disables.
			String l_MultiLevelsMod = p_context.getSession().getEnv().getValue("R17_COMMON_MOD", "FALSE");
			if(l_MultiLevelsMod.equals("TRUE")){
				l_enable = true;
			}
			return l_enable;

		}catch (Exception e) {
			// Any exception here, such as a null session or environment, is logged and leaves the
			// command disabled.
			l_trace.printError(e);
			return false;
		} 
		finally {
			// Closes the trace on every exit, whether the method returns normally or after an
			// error.
			l_trace.endMethod();
		}
	}
	
}
