/*
 * Stacks the cfgModEditor dialog for the session, passing a CommandName parameter of EditCommonMod
 * and a false flag.
 */
package com.ds.lcajconfig.lcacfgcmds.command.ecoeffeditmod;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

public class AFLProductView extends LCABaseCommand  
{
    public void execute(CATSession session) 
    {
        // Same dialog as both create commands; the CommandName value is the only difference.
        stackSingleObjectDialog(session, "cfgModEditor", "CommandName=" + "EditCommonMod", false);
    }
}
