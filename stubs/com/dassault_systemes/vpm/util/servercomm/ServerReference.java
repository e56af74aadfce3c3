// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.util.servercomm;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprdispatcherjclient.pprdjcservices.SessionToken;
import com.dassault_systemes.vpm.infra.ENOVIStreamable;
import com.dassault_systemes.vpm.util.exceptions.ENOVGeneralException;

public class ServerReference
{
    public ServerReference( SessionToken token )
    {
    }

    /** Sends an LCANAV message to the current session's server; it answers nbResults values. */
    public ENOVIStreamable[] sendLCANavMessageToServer( String command, ENOVIStreamable[] parameters, int nbResults )
        throws ENOVGeneralException
    {
        return CATSession.getCurrentSession().getServer().send( command, parameters );
    }
}
