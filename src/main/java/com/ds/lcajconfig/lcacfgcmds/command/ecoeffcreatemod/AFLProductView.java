/*
 * Stacks the cfgModEditor dialog for the session, passing a CommandName parameter of
 * CreateModForAFLProductView and a false flag.
 */
package com.ds.lcajconfig.lcacfgcmds.command.ecoeffcreatemod;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

public class AFLProductView extends LCABaseCommand  
{
    public void execute(CATSession session) 
    {
        // Same dialog and flag as the AFLProduct create command; only the CommandName value
        // differs.
        stackSingleObjectDialog(session, "cfgModEditor", "CommandName=" + "CreateModForAFLProductView", false);
    }
}
