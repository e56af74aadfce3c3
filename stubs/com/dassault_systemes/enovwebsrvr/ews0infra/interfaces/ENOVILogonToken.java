// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.enovwebsrvr.ews0infra.interfaces;

import com.dassault_systemes.pprdispatcherjclient.pprdjcservices.SessionToken;

/** The logon of the current session; every token reaches that session's server. */
public class ENOVILogonToken
{
    /** The client's object cache; the stand-in keeps none, so there is nothing to clear. */
    public static class CacheManager
    {
        public void clear( String uuid )
        {
        }
    }

    public SessionToken getSessionToken()
    {
        return new SessionToken();
    }

    public CacheManager getCacheManager()
    {
        return new CacheManager();
    }
}
