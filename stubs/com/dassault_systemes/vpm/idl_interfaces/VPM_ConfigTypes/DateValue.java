// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes;

import com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.DateCorba;

import java.io.Serializable;

public class DateValue implements Serializable
{
    public DateCorba fromDate;
    public DateCorba toDate;

    public DateValue()
    {
    }

    public DateValue( DateCorba fromDate, DateCorba toDate )
    {
        this.fromDate = fromDate;
        this.toDate = toDate;
    }
}
