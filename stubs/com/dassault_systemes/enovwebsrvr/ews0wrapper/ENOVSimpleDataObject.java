// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.enovwebsrvr.ews0wrapper;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.enovwebsrvr.ews0infra.infra.SimpleXmlNode;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

/**
 * A data object made from a node: the node's name is the object type, its attributes the object's.
 * The server's objects also carry ObjectUUID, ObjectName and TypeName; their relations are asked of the server.
 */
public class ENOVSimpleDataObject implements ENOVIDataObject
{
    private final SimpleXmlNode _node;
    private final ENOVILogonToken _token;

    public ENOVSimpleDataObject( SimpleXmlNode node, ENOVILogonToken token )
    {
        _node = node;
        _token = token;
    }

    public void postCreateInit()
    {
    }

    public Kind getType()
    {
        return new Kind( _node.getAttrValue( "TypeName" ) );
    }

    public Kind getWebType()
    {
        return new Kind( getObjectType() );
    }

    public String getObjectUUID()
    {
        return _node.getAttrValue( "ObjectUUID" );
    }

    public String getObjectName()
    {
        return _node.getAttrValue( "ObjectName" );
    }

    public String getObjectType()
    {
        return _node.getName();
    }

    public Object getAttrValue( String name )
    {
        return _node.getAttrValue( name );
    }

    public String getAttrString( String name )
    {
        return _node.getAttrValue( name );
    }

    public ENOVIDataObject[] getRelatedObjects( String relation )
    {
        if ( getObjectUUID() == null )
            return new ENOVIDataObject[0];
        return CATSession.getCurrentSession().getServer().getRelatedObjects( this, relation );
    }

    public ENOVILogonToken getLogonToken()
    {
        return _token;
    }
}
