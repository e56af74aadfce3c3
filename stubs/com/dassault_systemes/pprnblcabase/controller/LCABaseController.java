// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.pprnblcabase.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.util.HashMap;
import java.util.Map;

import standin.Dialogs;

/** The controller of a dialog: its parameters (key=value pairs joined by ;/), its objects, its dialog stack. */
public class LCABaseController
{
    protected CATSession _session;
    /** The uuid of the session's selected object */
    protected String _document;
    private CATDialogBox _box;
    private final Map<String, String> _parameters = new HashMap<String, String>();

    /** Takes the session and the parameters of the dialog box being created */
    public void init( CATDialog dialog, CATNotification notification, Object data )
    {
        _box = (CATDialogBox) dialog;
        _session = _box.getSession();
        _document = _session.getSelected() == null ? null : _session.getSelected().getObjectUUID();
        for ( String pair : _box.getParameters().split( ";/" ) )
        {
            int equals = pair.indexOf( '=' );
            if ( equals > 0 )
                _parameters.put( pair.substring( 0, equals ), pair.substring( equals + 1 ) );
        }
    }

    public Object getParameter( String name )
    {
        return _parameters.get( name );
    }

    /** The server's object whose uuid is that parameter's value, or whose uuid is the key itself */
    public ENOVIDataObject getDataObject( String key )
    {
        String uuid = _parameters.get( key );
        return _session.getServer().getObject( uuid == null ? key : uuid );
    }

    protected String getObjectUUID()
    {
        return _parameters.get( "UUID" );
    }

    public ENOVILogonToken getLogonToken()
    {
        return _session.getLogonToken();
    }

    /** Shows the text of that key of the dialog resource on the status line */
    public void showStatusMessage( String dialog, String key, boolean popup )
    {
        String text = Dialogs.texts( dialog ).get( key );
        _box.setStatus( text == null ? key : text );
        _session.setStatus( _box.getStatus() );
    }

    public String getStringValue( String key, String defaultValue )
    {
        return _box.getNLS( key, defaultValue );
    }

    public void stack( String dialog, String parameters )
    {
        Dialogs.stack( _session, dialog, parameters );
    }

    /** Closes the dialog on top */
    public void unstack()
    {
        _session.getDialogs().remove( _session.getDialogs().size() - 1 );
    }
}
