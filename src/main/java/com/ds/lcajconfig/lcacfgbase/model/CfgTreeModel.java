/*
 * Serves a three-level tree to a dialog tree widget. The root is keyed by the tree name and
 * labelled with the tree label, the second level lists the parent labels of added nodes, and the
 * third lists each parent's child strings. addCfgNode stores parent-to-children pairs in a shared
 * table that getNodeInfo reads on every request, so nodes added later show up on the next query.
 */
package com.ds.lcajconfig.lcacfgbase.model;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATKeyPathTreeModel;
import com.dassault_systemes.catjdialog.CATTreeNodeInfo;
import com.ds.lcajconfig.lcacfgbase.objects.CfgTreeNodeIF;

import java.util.Enumeration;
import java.util.Hashtable;

public class CfgTreeModel implements CATKeyPathTreeModel
{
    /**
     * Maps a parent label to its children array. A repeated parent label replaces the earlier
     * children, and Hashtable gives the keys no fixed order.
     */
    protected Hashtable _cfgTreeNodes = new Hashtable();
    protected String _treeName;
    protected String _treeLabel;
    
	public CfgTreeModel( String treeName )
	{
		this( treeName, (CfgTreeNodeIF) null );
	}

	public CfgTreeModel( String treeName,
	                     CfgTreeNodeIF root )
	{
		_treeName = treeName;
		_treeLabel = treeName;
	    addCfgNode( root );
	}

    public CfgTreeModel( String treeName, 
	                     String treeLabel, 
	                     CfgTreeNodeIF root )
	{
		_treeName = treeName;
		_treeLabel = treeLabel;
	    addCfgNode( root );
	}

	public CATTreeNodeInfo getNodeInfo( CATDialog dialog,
	                                    String[] keyPath, 
	                                    boolean required_children )
	{
	    String nodeLabel = null;
	    String[] childKeys = null;
	    CATTreeNodeInfo n = null;
		// The path length picks the level. For the node ("A",{"x","y"}), the path {root} yields
		// children {"A"}, {root,"A"} yields {"x","y"}, and {root,"A","x"} is a leaf labelled "x".
		switch ( keyPath.length ) 
		{
		case 1:
		    nodeLabel = _treeLabel;
		    if ( required_children )
		    {
                childKeys = new String[_cfgTreeNodes.size()];
                int i = 0;
                for ( Enumeration e = _cfgTreeNodes.keys(); e.hasMoreElements(); i++ )
                {
                    childKeys[i] = (String)e.nextElement();
                }
		    }
			break;
		case 2:
		    nodeLabel = keyPath[1];
		    if  ( ( required_children == true ) &&
		          ( keyPath[1] != null ) )
		    {
		        // A label that is not in the table gives null children.
		        childKeys = (String[])_cfgTreeNodes.get( keyPath[1] );
		    }
		    break;
		case 3:
		    nodeLabel = keyPath[2];
		    break;
		default:
			System.out.println("Invalid key path.");
			return null;
		}
		
        n = new CATTreeNodeInfo( true, nodeLabel );
        n.setChildrenKeys(childKeys);
        
		return n;
	}

	public String getRootKey(CATDialog dialog)
	{
		return _treeName;
	}

    // Other methods
    public void addCfgNode( CfgTreeNodeIF node )
    {
        if  ( node == null )
            return;
    
        String nodeLabel = node.getParent();
        String[] children = node.getChildren();
        
        // A node with no parent label or no children is dropped without notice, so it never
        // appears in the tree.
        if  ( ( nodeLabel != null ) &&
              ( children != null ) )
            _cfgTreeNodes.put( nodeLabel, children );
    }

    public void addCfgNodes( CfgTreeNodeIF[] nodes )
    {
        for ( int i = 0; i < nodes.length; i++ )
            addCfgNode( nodes[i] );
    }
    
    public void removeCfgNodes()
    {
        _cfgTreeNodes = new Hashtable();
    }

}
