// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.idl_interfaces.VPM_Config;

import java.io.Serializable;

/** A domain's effectivity in its national-language form (CfgNLSConversionServices). */
public class NlsXEffectivityValues implements Serializable
{
    public XEffectivityValues value;

    public NlsXEffectivityValues( XEffectivityValues value )
    {
        this.value = value;
    }
}
