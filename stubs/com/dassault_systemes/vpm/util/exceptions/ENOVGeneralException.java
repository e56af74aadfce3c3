// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.util.exceptions;

/** A server call failed. */
public class ENOVGeneralException extends Exception
{
    public ENOVGeneralException( String message )
    {
        super( message );
    }
}
