// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.pprnblcabase.command;

import com.dassault_systemes.catjsystem.CATSession;

import standin.Dialogs;

/** A menu command: the host runs execute(session) on the selected object. */
public abstract class LCABaseCommand
{
    public abstract void execute( CATSession session );

    /** Opens the dialog on the selected object: UUID=<its uuid> comes first in the parameters */
    public void stackSingleObjectDialog( CATSession session, String dialog, String parameters, boolean modal )
    {
        String uuid = session.getSelected() == null ? "" : session.getSelected().getObjectUUID();
        Dialogs.stack( session, dialog, "UUID=" + uuid + ( parameters.length() > 0 ? ";/" + parameters : "" ) );
    }

    public void stackSingleObjectDialog( CATSession session, String dialog, boolean modal )
    {
        stackSingleObjectDialog( session, dialog, "", modal );
    }
}
