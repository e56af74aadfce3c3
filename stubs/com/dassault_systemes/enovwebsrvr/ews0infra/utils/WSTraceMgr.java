// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

public class WSTraceMgr
{
    public static WSTrace startMethod( String traceName, String method )
    {
        WSTrace trace = new WSTrace( traceName + " " + method );
        trace.println( "start" );
        return trace;
    }

    public static WSTrace getTrace( String traceName )
    {
        return new WSTrace( traceName );
    }

    public static void println( String message )
    {
        new WSTrace( "WSTraceMgr" ).println( message );
    }
}
