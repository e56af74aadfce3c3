// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

import com.dassault_systemes.catjsystem.CATSession;

import java.util.HashMap;
import java.util.Map;

/** A named server command: set its parameters, execute it on the session's server, read its results. */
public class ENOVIClientCommand
{
    private final String _name;
    private final Map<String, Object> _parameters = new HashMap<String, Object>();
    private final Map<String, Object> _results = new HashMap<String, Object>();

    public ENOVIClientCommand( String name )
    {
        _name = name;
    }

    public void setParameter( String name, Object value )
    {
        _parameters.put( name, value );
    }

    public boolean execute()
    {
        _results.clear();
        return CATSession.getCurrentSession().getServer().execute( _name, _parameters, _results );
    }

    public String[] getStringResults( String name )
    {
        return (String[]) _results.get( name );
    }

    public String getStringResult( String name )
    {
        return (String) _results.get( name );
    }

    public int[] getIntegerResults( String name )
    {
        return (int[]) _results.get( name );
    }

    public ENOVIDataObject[] getObjectResults( String name )
    {
        return (ENOVIDataObject[]) _results.get( name );
    }
}
