/*
 * Stacks the cfgModEditor dialog for the session, passing a CommandName parameter of
 * CreateModForAFLProduct and a false flag.
 */
package com.ds.lcajconfig.lcacfgcmds.command.cfgcreatemod;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;

public class AFLProduct extends LCABaseCommand  
{
    public void execute(CATSession session) 
    {
        // The concatenation yields the single string CommandName=CreateModForAFLProduct.
        stackSingleObjectDialog(session, "cfgModEditor", "CommandName=" + "CreateModForAFLProduct", false);
    }
}
