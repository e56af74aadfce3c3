// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.catjdialog;

public class CATFrame extends CATDialog
{
    public CATFrame( CATDialog parent, String name )
    {
        super( parent, name );
    }

    /** The stand-in does no layout */
    public void setConstraints( CATDialog widget, GC constraints )
    {
    }
}
