/*
 * Stacks the cfgOpenMod dialog for the session with a false flag and no CommandName parameter.
 */
package com.ds.lcajconfig.lcacfgcmds.command.cfgopenmod;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

public class Configurable extends LCABaseCommand  
{
	public void execute(CATSession session) 
	{
		stackSingleObjectDialog(session, "cfgOpenMod", false);
	}
}
