// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.catjdialog;

public class CATTextField extends CATDialog
{
    public CATTextField( CATDialog parent, String name )
    {
        super( parent, name );
    }

    public String getText()
    {
        return _title;
    }

    public void setText( String text )
    {
        _title = text;
    }
}
