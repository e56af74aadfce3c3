// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.idl_interfaces.VPM_Config;

import java.io.Serializable;

/** A normal value in its national-language form (CfgNLSConversionServices). */
public class NlsNormalValue implements Serializable
{
    public NormalValue value;

    public NlsNormalValue( NormalValue value )
    {
        this.value = value;
    }
}
