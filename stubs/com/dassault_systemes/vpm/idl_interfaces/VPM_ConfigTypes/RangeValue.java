// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes;

import java.io.Serializable;

/** A rank range; a toRank of -1 marks an open end. */
public class RangeValue implements Serializable
{
    public int fromRank;
    public int toRank;

    public RangeValue()
    {
    }

    public RangeValue( int fromRank, int toRank )
    {
        this.fromRank = fromRank;
        this.toRank = toRank;
    }
}
