// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.idl_interfaces.VPM_Config;

import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.DateValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.RangeValue;

import java.io.Serializable;

/** One effectivity value: a date or rank span, milestone names, specifications. */
public class NormalValue implements Serializable
{
    public DateValue[]  optionalDate;
    public RangeValue[] optionalRange;
    public String[]     optionalSpec;
    public String       StartMileStoneName;
    /** The end milestone, or FALSE for a negated specification */
    public String       EndMileStoneName;
    public String       Description;

    public NormalValue()
    {
    }

    public NormalValue( DateValue[] optionalDate, RangeValue[] optionalRange, String[] optionalSpec,
                        String startMileStoneName, String endMileStoneName, String description )
    {
        this.optionalDate = optionalDate;
        this.optionalRange = optionalRange;
        this.optionalSpec = optionalSpec;
        this.StartMileStoneName = startMileStoneName;
        this.EndMileStoneName = endMileStoneName;
        this.Description = description;
    }
}
