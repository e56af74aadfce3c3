// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.catjdialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A tree shown from a key model or a key path model, every node expanded. */
public class CATTree extends CATDialog
{
    private CATKeyTreeModel _keyModel;
    private CATKeyPathTreeModel _pathModel;
    private String[] _selectedKeyPath;

    public CATTree( CATDialog parent, String name )
    {
        super( parent, name );
    }

    public void setKeyModel( CATKeyTreeModel model )
    {
        _keyModel = model;
    }

    public CATKeyTreeModel getKeyModel()
    {
        return _keyModel;
    }

    public void setKeyPathModel( CATKeyPathTreeModel model )
    {
        _pathModel = model;
    }

    public void setDisplayRoot( boolean displayRoot )
    {
    }

    public void expandKey( String key )
    {
    }

    public String[] getSelectedKeyPath()
    {
        return _selectedKeyPath;
    }

    private CATTreeNodeInfo node( String[] path )
    {
        if ( _pathModel != null )
            return _pathModel.getNodeInfo( this, path, true );
        return _keyModel == null ? null : _keyModel.getNodeInfo( path[path.length - 1], true );
    }

    private String rootKey()
    {
        if ( _pathModel != null )
            return _pathModel.getRootKey( this );
        return _keyModel == null ? null : _keyModel.getRootKey();
    }

    /** Picks the node at that path below the root (keys joined by /); false when there is none */
    public boolean pick( String path )
    {
        List<String> keys = new ArrayList<String>();
        keys.add( rootKey() );
        keys.addAll( Arrays.asList( path.split( "/" ) ) );
        for ( int i = 1; i < keys.size(); i++ )
        {
            CATTreeNodeInfo parent = node( keys.subList( 0, i ).toArray( new String[0] ) );
            if ( parent == null || parent.getChildrenKeys() == null || !Arrays.asList( parent.getChildrenKeys() ).contains( keys.get( i ) ) )
                return false;
        }
        _selectedKeyPath = keys.toArray( new String[0] );
        return true;
    }

    public void describe( StringBuilder out, String indent )
    {
        super.describe( out, indent );
        if ( rootKey() != null )
            describeNode( out, indent + "  ", new String[] { rootKey() } );
    }

    private void describeNode( StringBuilder out, String indent, String[] path )
    {
        CATTreeNodeInfo info = node( path );
        if ( info == null )
            return;
        out.append( indent ).append( info.getLabel() ).append( '\n' );
        if ( info.getChildrenKeys() == null )
            return;
        for ( String child : info.getChildrenKeys() )
        {
            String[] childPath = Arrays.copyOf( path, path.length + 1 );
            childPath[path.length] = child;
            describeNode( out, indent + "  ", childPath );
        }
    }
}
