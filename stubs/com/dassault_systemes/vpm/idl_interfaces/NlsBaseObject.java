// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.idl_interfaces;

import java.io.Serializable;

/** A base object in its national-language form (CfgNLSConversionServices). */
public class NlsBaseObject implements Serializable
{
    public BaseObject value;

    public NlsBaseObject( BaseObject value )
    {
        this.value = value;
    }
}
