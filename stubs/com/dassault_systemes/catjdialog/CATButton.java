// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.catjdialog;

public class CATButton extends CATDialog
{
    public CATButton( CATDialog parent, String name )
    {
        super( parent, name );
    }

    public CATNotification getButtonActivatedNotification()
    {
        return getEvent();
    }
}
