// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.enovstreamutils;

import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.XEffectivityValues;
import com.dassault_systemes.vpm.infra.ENOVIStreamable;

public class XEffectivityValuesSeqStreamerLT implements ENOVIStreamable
{
    private final XEffectivityValues[] _value;

    public XEffectivityValuesSeqStreamerLT( XEffectivityValues[] value )
    {
        _value = value;
    }

    public Object getObject()
    {
        return _value;
    }
}
