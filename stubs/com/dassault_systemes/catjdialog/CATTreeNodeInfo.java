// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.catjdialog;

/** A tree node: its label and the keys of its children (null: none). */
public class CATTreeNodeInfo
{
    private final String _label;
    private String[] _childrenKeys;

    public CATTreeNodeInfo( boolean expandable, String label )
    {
        _label = label;
    }

    public String getLabel()
    {
        return _label;
    }

    public void setChildrenKeys( String[] keys )
    {
        _childrenKeys = keys;
    }

    public String[] getChildrenKeys()
    {
        return _childrenKeys;
    }
}
