// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.catjdialog;

import java.util.Arrays;

public class CATTable extends CATDialog
{
    private CATKeyTableModel _model;
    private String[] _selectedKeys = new String[0];

    public CATTable( CATDialog parent, String name )
    {
        super( parent, name );
    }

    public CATNotification getRowSelectNotification()
    {
        return getEvent();
    }

    public void setKeyModel( CATKeyTableModel model )
    {
        _model = model;
    }

    public CATKeyTableModel getKeyModel()
    {
        return _model;
    }

    public void setSelectionMode( int mode )
    {
    }

    public void setMultipleSelection( boolean multiple )
    {
    }

    public void setSelectedKeys( String[] keys )
    {
        _selectedKeys = keys;
    }

    public String[] getSelectedKeys()
    {
        return _selectedKeys;
    }

    /** Picks the row of that key; false when the table shows no such row */
    public boolean pick( String key )
    {
        if ( _model == null || !Arrays.asList( _model.keys() ).contains( key ) )
            return false;
        _selectedKeys = new String[] { key };
        return true;
    }

    public void describe( StringBuilder out, String indent )
    {
        super.describe( out, indent );
        if ( _model == null )
            return;
        for ( String key : _model.keys() )
        {
            out.append( indent ).append( "  " ).append( Arrays.asList( _selectedKeys ).contains( key ) ? "*" : "" ).append( key ).append( ':' );
            for ( int column = 0; column < _model.getColumnCount(); column++ )
                out.append( column == 0 ? " " : " | " ).append( _model.getCell( key, column ) );
            out.append( '\n' );
        }
    }
}
