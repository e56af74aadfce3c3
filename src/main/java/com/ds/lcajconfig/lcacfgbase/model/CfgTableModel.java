/*
 * Holds a list of normal-value objects behind a key-based table model. Each row key is the
 * object's list index written in hexadecimal, so "a" addresses the eleventh element. An optional
 * current domain filters which elements getKeyCount and getKeys expose. Key lookups such as
 * getCell, getSelectedNV and deleteNV always index the full list. Cell text is taken from each
 * object's string form by column number, and column titles come from the array given at
 * construction.
 */
package com.ds.lcajconfig.lcacfgbase.model;

import com.dassault_systemes.catjdialog.CATKeyTableModel;
import com.ds.lcajconfig.lcacfgbase.objects.NormalValueIF;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;

import java.util.Vector;

public class CfgTableModel extends CATKeyTableModel
{
    /**
     * Shared by every method; insertion order defines the index encoded in each row key.
     */
    protected Vector _normalValues = new Vector();
    protected String[] _columnTitles = null;
    protected String _currentDomain = "";

    public CfgTableModel( String[] title )
    {
        this( null, title );
    }

    public CfgTableModel( NormalValueIF[] data,
                          String[] title )
    {
        int n;
        
        // Add NVs
        if  ( data != null )
        {
            for ( n = 0; n < data.length; n++ )
                _normalValues.addElement( data[n] );
        }
                 
        //Set column titles
        _columnTitles = title;
    }

    public String getCell( String rowKey,
                           int columnNo )
    {
        try 
        {
            // Key "1f" parses to 31; a key that is not hexadecimal is reported on the console and
            // yields null.
            int index = Integer.parseInt( rowKey, 16 );
            if  (index >= _normalValues.size() )
                return null;
            else
            {
                NormalValueIF nv = (NormalValueIF)_normalValues.elementAt( index );
                return CfgDataConversion.tokenizeString( nv.getNormalValueAsStr(), 
                                                                   columnNo );
            }
        }
        catch ( NumberFormatException nfe )
        {
            System.out.println( "Not a value key value" );
            nfe.printStackTrace();
        }
        return null;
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
        // Copies into the existing title array, so titles must have been supplied at construction
        // and be at least as long as the new array; the column count does not change.
        System.arraycopy( title, 0, _columnTitles, 0, title.length );
    }

    public int getKeyCount()
    {
        int n = 0;

        // A null or all-blank domain means no filtering; otherwise the match is exact, with
        // neither the stored nor the current domain trimmed.
        if  ( ( _currentDomain != null ) &&
              ( _currentDomain.trim().length() > 0 ) )
        {
            for ( int i = 0; i < _normalValues.size(); i++ )
            {
                NormalValueIF nv = (NormalValueIF)_normalValues.elementAt( i );
                if  ( nv.getDomain().equals( _currentDomain ) )
                    n++;
            }    
        }
        else
            n = _normalValues.size();
        
        return n;
    }

    public boolean isColumnSortable( int index )
    {
        return false;
    }

    public void getKeys( int from,
                         String[] buffer )
    {
        Vector v = new Vector();
        int position = 0;
        
        if  ( ( _currentDomain != null ) &&
              ( _currentDomain.trim().length() > 0 ) )
        {
            for ( int i = 0; i < _normalValues.size(); i++ )
            {
                NormalValueIF nv = (NormalValueIF)_normalValues.elementAt( i );
                // position counts matching elements only, so from skips that many matches rather
                // than list indices; with matches at indices 2, 5 and 9 and from 1, the keys "5"
                // and "9" are produced.
                if  ( nv.getDomain().equals( _currentDomain ) && position++ >= from )
                    v.addElement( Integer.toHexString( i ) );
            }    
        }
        else
            for ( int i = from; i < _normalValues.size(); i++ )
                v.addElement( Integer.toHexString( i ) );
        
        // Keys are written starting at buffer[0]; the caller's buffer must hold at least as many
        // keys as remain, and slots past them are left untouched.
        for ( int i = 0; i <  v.size(); i++ )
            buffer[i] = (String) v.elementAt( i );
    }

    // Other methods
    public void setData( NormalValueIF[] data )
    {
        // Appends to the existing elements rather than replacing them; null or empty input changes
        // nothing.
        if  ( ( data == null ) ||
              ( data.length < 1) )
            return;
        
        // Add NVs
        int n;
        for ( n = 0; n < data.length; n++ )
            _normalValues.addElement( data[n] );
    }

    public String[] getData()
    {
        // Unlike getKeys, this returns every element regardless of the current domain.
        String[] result = new String[ _normalValues.size() ];
        
        for ( int i = 0; i <  _normalValues.size(); i++ )
            result[i] = ( (NormalValueIF)_normalValues.elementAt( i ) ).getNormalValueAsStr();
        
        return result;
    }

    public NormalValueIF[] getNormalValues()
    {
        NormalValueIF[] result = new NormalValueIF[ _normalValues.size() ];
        
        for ( int i = 0; i <  _normalValues.size(); i++ )
            result[i] = (NormalValueIF)_normalValues.elementAt( i );
        
        return result;
    }

    public void addNormalValue( NormalValueIF nv )
    {
        _normalValues.addElement( nv );
    }

    public void setCurrentDomain( String domain )
    {
        _currentDomain = domain;
    }

    public String getCurrentDomain()
    {
        return _currentDomain;
    }

    public NormalValueIF getSelectedNV( String key )
    {
        NormalValueIF result = null;
        // A key at or beyond the list size yields null instead of an exception.
        int index = Integer.parseInt( key, 16 );

        if  ( index < _normalValues.size() )
            result = (NormalValueIF) _normalValues.elementAt( index );

        return result;
    }
    
    public void setSelectedNV( String key, NormalValueIF nv )
    {
        int index = Integer.parseInt( key, 16 );

        if  ( index < _normalValues.size() )
            _normalValues.setElementAt( nv, index );
    }

    public void deleteNV( String key )
    {
        // Removing shifts later elements down by one, so keys issued earlier for higher indices
        // now address the next element.
        int index = Integer.parseInt( key, 16 );

        if  ( index < _normalValues.size() )
            _normalValues.removeElementAt( index );
    }
    
}
