// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.infra;

/** A value sent to or received from the server. */
public interface ENOVIStreamable
{
    Object getObject();
}
