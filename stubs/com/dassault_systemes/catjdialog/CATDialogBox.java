// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.catjdialog;

import com.dassault_systemes.catjsystem.CATSession;

import java.util.Map;

/**
 * A dialog opened from its resource (standin.Dialogs): its widgets, its parameters, its texts, its status line
 * and its own buttons OK, Cancel and Close.
 */
public class CATDialogBox extends CATDialog
{
    private final CATSession _session;
    private final String _parameters;
    private final Map<String, String> _texts;
    private String _status = "";
    private Object _controller;

    public CATDialogBox( CATSession session, String name, String parameters, Map<String, String> texts )
    {
        super( null, name );
        _session = session;
        _parameters = parameters;
        _texts = texts;
        new CATButton( this, "OK" );
        new CATButton( this, "Cancel" );
        new CATButton( this, "Close" );
    }

    public CATSession getSession()
    {
        return _session;
    }

    public String getParameters()
    {
        return _parameters;
    }

    public String getTitle()
    {
        return _title;
    }

    public void setOKEnable( boolean enabled )
    {
        find( "OK" ).setEnable( enabled );
    }

    /** The dialog's text of that key, else the default */
    public String getNLS( String key, String defaultValue )
    {
        String text = _texts.get( key );
        return text == null ? defaultValue : text;
    }

    public Object getController()
    {
        return _controller;
    }

    public void setController( Object controller )
    {
        _controller = controller;
    }

    public String getStatus()
    {
        return _status;
    }

    public void setStatus( String status )
    {
        _status = status;
    }

    public void describe( StringBuilder out, String indent )
    {
        out.append( "dialog " ).append( getName() ).append( '\n' );
        out.append( "parameters " ).append( _parameters ).append( '\n' );
        out.append( "title " ).append( _title ).append( '\n' );
        out.append( "status " ).append( _status ).append( '\n' );
        super.describe( out, indent );
    }
}
