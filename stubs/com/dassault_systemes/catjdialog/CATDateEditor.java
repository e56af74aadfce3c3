// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.catjdialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** A date typed in the editor's format; getDate() gives it as y-m-d, or null when empty or not a date. */
public class CATDateEditor extends CATDialog
{
    private String _format = "yyyy-MM-dd";
    private String _date;

    public CATDateEditor( CATDialog parent, String name )
    {
        super( parent, name );
    }

    /** The edit format of a date pattern: the stand-in edits in the pattern itself */
    public static String getEditFormat( String pattern )
    {
        return pattern;
    }

    public void setFormat( String format )
    {
        _format = format;
    }

    public Object getDate()
    {
        return _date;
    }

    /** Types the text: kept as y-m-d when it reads as a date in the edit format */
    public void setText( String text )
    {
        _date = null;
        try
        {
            SimpleDateFormat format = new SimpleDateFormat( _format );
            format.setLenient( false );
            Calendar calendar = Calendar.getInstance();
            calendar.setTime( format.parse( text.trim() ) );
            _date = calendar.get( Calendar.YEAR ) + "-" + ( calendar.get( Calendar.MONTH ) + 1 ) + "-"
                    + calendar.get( Calendar.DAY_OF_MONTH );
        }
        catch ( ParseException e )
        {
            // not a date: the editor stays empty
        }
    }

    protected String state()
    {
        return _date == null ? "" : " \"" + _date + "\"";
    }
}
