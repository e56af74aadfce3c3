// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.idl_interfaces.VPM_NlsProductTypes;

import java.io.Serializable;

/** The key of a server object. */
public class BObjectKey implements Serializable
{
    public String object_type;
    public byte[] UUID;
}
