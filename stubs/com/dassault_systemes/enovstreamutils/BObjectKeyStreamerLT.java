// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.enovstreamutils;

import com.dassault_systemes.vpm.idl_interfaces.VPM_NlsProductTypes.BObjectKey;
import com.dassault_systemes.vpm.infra.ENOVIStreamable;

public class BObjectKeyStreamerLT implements ENOVIStreamable
{
    private final BObjectKey _value;

    public BObjectKeyStreamerLT( BObjectKey value )
    {
        _value = value;
    }

    public Object getObject()
    {
        return _value;
    }
}
