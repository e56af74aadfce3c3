/*
 * Table model whose rows are Vectors of String cells, all held in one Vector. Each row is keyed by
 * its index written in lowercase hexadecimal. getKeys hands those keys out, and getCell and
 * deleteRow parse them back, so a key stays tied to a position rather than to a row.
 */
package com.ds.lcajconfig.lcacfgbase.model;

import com.dassault_systemes.catjdialog.CATKeyTableModel;

import java.util.Vector;

public class SimpleTableModel extends CATKeyTableModel
{
    protected Vector data = new Vector();
    protected String[] _columnTitles = null;

    public SimpleTableModel( String[] title )
    {
        super();
        
        //Set column titles
        _columnTitles = title;
    }

    public String getCell( String rowKey,
                           int columnNo )
    {
        try 
        {
            // The row key "1a" parses to index 26. A non-hex key lands in the catch and yields an
            // empty cell.
            int index = Integer.parseInt( rowKey, 16 );
            if  (index >= data.size() )
                return "";
            else
            {
            	Vector row = (Vector)data.elementAt( index );
            	// A short row gives "" for each column it lacks.
            	if  ( columnNo >= row.size() )
            		return "";
            	else
            		return (String)row.elementAt( columnNo );
            }
        }
        catch ( NumberFormatException nfe )
        {
            System.out.println( "Not a value key value" );
            nfe.printStackTrace();
        }
        return "";
    }

    public int getColumnCount()
    {
        if  ( _columnTitles == null ) return 0;
        return _columnTitles.length;
    }

    public String getColumnTitle( int index )
    {
        if  ( _columnTitles == null ) return null;
        return _columnTitles[index];
    }

    public void setColumnTitle( String[] title )
    {
        System.arraycopy( title, 0, _columnTitles, 0, title.length );
    }

    public int getKeyCount()
    {
        return data.size();
    }

    public boolean isColumnSortable( int index )
    {
        return false;
    }

    public void getKeys( int from,
                         String[] buffer )
    {
        Vector v = new Vector();
        
        // Writes the keys for rows from 'from' to the end into buffer, starting at slot 0. With
        // from=2 and four rows, this sets buffer[0]="2" and buffer[1]="3".
        for ( int i = from; i < data.size(); i++ )
            v.addElement( Integer.toHexString( i ) );
        
        for ( int i = 0; i <  v.size(); i++ )
            buffer[i] = (String) v.elementAt( i );
    }

    // Other methods
    public void setData( Vector v )
    {
        if  ( v == null )
            return;
        
        // The given Vector is kept by reference, so the caller and the model share it.
        data = v;
    }

    public Vector getData()
    {
        return data;
    }

    public void addRow( Vector v )
    {
        data.addElement( v );
    }

    public void deleteRow( String key )
    {
        int index = Integer.parseInt( key, 16 );

        // Removal shifts later rows down, so every key after the deleted one now names the next
        // row.
        if  ( index < data.size() )
            data.removeElementAt( index );
    }

    public void clearRows()
    {
        data.removeAllElements();
    }
    
}
