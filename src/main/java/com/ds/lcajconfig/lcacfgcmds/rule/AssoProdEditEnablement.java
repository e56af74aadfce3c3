package com.ds.lcajconfig.lcacfgcmds.rule;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTrace;
import com.dassault_systemes.enovwebsrvr.ews0infra.utils.WSTraceMgr;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRObjectContext;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRRuleContext;
import com.ds.lcajappbase.lcajappbase.rules.LCACommandRulePredicate;

/**
 * Class to allow EditReplaceProduct only while the related Action has not reached the final substatus
 */
public class AssoProdEditEnablement extends LCACommandRulePredicate {
	//----------------------------------------------------------------------------------------
	//--- Class constant
	//----------------------------------------------------------------------------------------	
	private static final String TRACE_NAME = "LCAJConfig.LCACfgCmds.AssoProdEditEnablement";
	private static final String MSG_FILE = "cfgOpenMod";

	public AssoProdEditEnablement() {
		super();
	}
	
	/**
	 * Check whether the first related action is completed
	 * 
	 * @param p_lastObject the selected object
	 * @param p_context the rule context
	 * @param p_objectContext the object context
	 * @return true if there is no related action or it has not reached the final substatus, false otherwise
	 */
	public boolean evaluate(ENOVIDataObject p_lastObject, PPRRuleContext p_context,
			PPRObjectContext p_objectContext) {
		//----------------------------------------------------------------------------------------
		//--- Trace
		//----------------------------------------------------------------------------------------
		WSTrace l_trace = WSTraceMgr.startMethod(TRACE_NAME, "AssoProdEditEnablement::evaluate");
		String l_errorMsg = "";
		try {
			ENOVIDataObject [] l_objects = p_lastObject.getRelatedObjects("Actions");
			if (l_objects != null && l_objects.length > 0) {
				String l_isActionCompleted = l_objects[0].getAttrString("C508_isCompleted");
				if(l_isActionCompleted.equalsIgnoreCase("true")) {
					l_trace.println("Action has reached the final substatus");
					return false;
				}
				else {
					l_trace.println("Action has not reached the final substatus");
					return true;
				}
			}
		} catch (Exception e) {
			l_trace.printError(e);
			return false;
		} finally {
			l_trace.endMethod();
		}
		return true;
	}
}
