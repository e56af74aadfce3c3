// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.enovwebsrvr.ews0infra.infra;

import java.util.LinkedHashMap;
import java.util.Map;

/** A named node with attributes. */
public class SimpleXmlNode
{
    private final String _name;
    private final Map<String, String> _attributes = new LinkedHashMap<String, String>();

    public SimpleXmlNode( String name )
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    public void setAttrValue( String name, String value )
    {
        _attributes.put( name, value );
    }

    public String getAttrValue( String name )
    {
        return _attributes.get( name );
    }
}
