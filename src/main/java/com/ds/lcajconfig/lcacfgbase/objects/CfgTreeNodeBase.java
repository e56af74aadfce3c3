/*
 * Holds one parent label and its children array as given, with no copying or checks. The
 * constructor and setNode both go through the private setters. The public getters match
 * CfgTreeNodeIF, so subclasses can implement that interface directly.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

public abstract class CfgTreeNodeBase
{
    protected String  _parent;
    protected String[] _children;
    
    public CfgTreeNodeBase( String parent,
                            String[] children )
    {
        super();
        setParent( parent );
        setChildren( children );
    }

    public void setNode( String parent,
                         String[] children )
    {
        setParent( parent );
        setChildren( children );
    }

    // Get Methods
    public String[] getChildren()
    {
        return _children;
    }

    public String getParent()
    {
        return _parent;
    }

    // Set methods
    private void setChildren( String[] children )
    {
        _children = children;
    }
    
    private void setParent( String parent )
    {
        _parent = parent;
    }
}
