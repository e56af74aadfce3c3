// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

/** An object of the server, or a value object the project builds (ENOVSimpleDataObject). */
public interface ENOVIDataObject
{
    /** A type: getName() gives the type name (ENOVIA_AFLProduct), getNoun() the web type noun (AFLProduct). */
    class Kind
    {
        private final String _name;

        public Kind( String name )
        {
            _name = name;
        }

        public String getName()
        {
            return _name;
        }

        public String getNoun()
        {
            return _name;
        }
    }

    Kind getType();

    Kind getWebType();

    String getObjectUUID();

    String getObjectName();

    String getObjectType();

    Object getAttrValue( String name );

    String getAttrString( String name );

    /** The related objects, an empty array where there is none */
    ENOVIDataObject[] getRelatedObjects( String relation );

    ENOVILogonToken getLogonToken();
}
