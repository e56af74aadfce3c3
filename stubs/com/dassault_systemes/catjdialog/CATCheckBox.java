// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.catjdialog;

public class CATCheckBox extends CATDialog
{
    private boolean _state;

    public CATCheckBox( CATDialog parent, String name )
    {
        super( parent, name );
    }

    public boolean getState()
    {
        return _state;
    }

    public void setState( boolean state )
    {
        _state = state;
    }

    protected String state()
    {
        return _state ? " checked" : " unchecked";
    }
}
