// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.idl_interfaces.VPM_Config;

import java.io.Serializable;

/** The effectivity of one domain: OR groups of AND-ed normal values. */
public class XEffectivityValues implements Serializable
{
    public String Domain;
    public String EffectivityDesc;
    public NormalValue[][] Effectivity;

    public XEffectivityValues( String domain, String effectivityDesc, NormalValue[][] effectivity )
    {
        Domain = domain;
        EffectivityDesc = effectivityDesc;
        Effectivity = effectivity;
    }
}
