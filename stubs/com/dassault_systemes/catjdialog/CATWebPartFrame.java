// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.catjdialog;

public class CATWebPartFrame extends CATFrame
{
    public CATWebPartFrame( CATDialog parent, String name )
    {
        super( parent, name );
    }
}
