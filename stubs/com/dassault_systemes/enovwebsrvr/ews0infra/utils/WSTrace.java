// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.enovwebsrvr.ews0infra.utils;

/** A trace of one method; it prints to standard error when the system property wstrace is true. */
public class WSTrace
{
    private final String _name;

    WSTrace( String name )
    {
        _name = name;
    }

    public void println( String message )
    {
        if ( Boolean.getBoolean( "wstrace" ) )
            System.err.println( _name + ": " + message );
    }

    public void printError( String message )
    {
        println( "ERROR " + message );
    }

    public void printError( Throwable error )
    {
        println( "ERROR " + error );
    }

    public void endMethod()
    {
        println( "end" );
    }
}
