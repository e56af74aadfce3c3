// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.enovwebsrvr.ews0infra.factory;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIClientCommand;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

public class ENOVCommandFactory
{
    /** The token may be null: every command reaches the current session's server */
    public static ENOVIClientCommand createClientCommand( String name, ENOVILogonToken token )
    {
        return new ENOVIClientCommand( name );
    }
}
