// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.catjsystem;

import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Server;

/**
 * The one session the console (or a test) made: its server, its environment, the selected object,
 * the stack of open dialogs and the last status message.
 */
public class CATSession
{
    /** The session's environment values */
    public static class Env
    {
        private final Map<String, String> _values;

        Env( Map<String, String> values )
        {
            _values = values;
        }

        public String getValue( String key, String defaultValue )
        {
            String value = _values.get( key );
            return value == null ? defaultValue : value;
        }
    }

    private static CATSession current;

    private final Server _server;
    private final ENOVILogonToken _token = new ENOVILogonToken();
    private final List<CATDialogBox> _dialogs = new ArrayList<CATDialogBox>();
    private ENOVIDataObject _selected;
    private String _status = "";

    /** Makes the current session on that server */
    public CATSession( Server server )
    {
        _server = server;
        current = this;
    }

    public static CATSession getCurrentSession()
    {
        return current;
    }

    public Env getEnv()
    {
        return new Env( _server.getEnvironment() );
    }

    public Server getServer()
    {
        return _server;
    }

    public ENOVILogonToken getLogonToken()
    {
        return _token;
    }

    public ENOVIDataObject getSelected()
    {
        return _selected;
    }

    public void setSelected( ENOVIDataObject selected )
    {
        _selected = selected;
    }

    /** The open dialogs, the top one last */
    public List<CATDialogBox> getDialogs()
    {
        return _dialogs;
    }

    public CATDialogBox getTopDialog()
    {
        return _dialogs.isEmpty() ? null : _dialogs.get( _dialogs.size() - 1 );
    }

    public String getStatus()
    {
        return _status;
    }

    public void setStatus( String status )
    {
        _status = status;
    }
}
