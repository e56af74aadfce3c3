// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.enovstreamutils;

import com.dassault_systemes.vpm.infra.ENOVIStreamable;

public class StringStreamerLT implements ENOVIStreamable
{
    private final String _value;

    public StringStreamerLT( String value )
    {
        _value = value;
    }

    public Object getObject()
    {
        return _value;
    }
}
