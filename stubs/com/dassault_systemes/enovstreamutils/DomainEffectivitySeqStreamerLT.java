// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.enovstreamutils;

import com.dassault_systemes.vpm.idl_interfaces.DomainEffectivity;
import com.dassault_systemes.vpm.infra.ENOVIStreamable;

public class DomainEffectivitySeqStreamerLT implements ENOVIStreamable
{
    private final DomainEffectivity[] _value;

    public DomainEffectivitySeqStreamerLT( DomainEffectivity[] value )
    {
        _value = value;
    }

    public Object getObject()
    {
        return _value;
    }
}
