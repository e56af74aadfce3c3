// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.pprdispatcherjclient.pprdjcservices;

/** The session a ServerReference talks to: always the current session. */
public class SessionToken
{
}
