// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.idl_interfaces;

import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;

import java.io.Serializable;

/** A modification's effectivity in one domain, as LCANAV_GetModEffectivityCmd returns it. */
public class DomainEffectivity implements Serializable
{
    public String domain;
    public NormalValue[][] values;

    public DomainEffectivity( String domain, NormalValue[][] values )
    {
        this.domain = domain;
        this.values = values;
    }
}
