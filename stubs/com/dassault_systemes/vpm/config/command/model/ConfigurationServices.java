// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.config.command.model;

import com.dassault_systemes.vpm.idl_interfaces.DomainEffectivity;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.XEffectivityValues;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.DateValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.RangeValue;

public class ConfigurationServices
{
    /** A domain's effectivity as the server sends it, in its development form */
    public static XEffectivityValues convert( DomainEffectivity effectivity )
    {
        return new XEffectivityValues( effectivity.domain, "", effectivity.values );
    }

    /** The development form made whole: every absent part of a normal value becomes empty */
    public static XEffectivityValues convertFromDev( XEffectivityValues effectivity )
    {
        for ( int i = 0; i < effectivity.Effectivity.length; i++ )
        {
            for ( int j = 0; j < effectivity.Effectivity[i].length; j++ )
            {
                NormalValue value = effectivity.Effectivity[i][j];
                if ( value.optionalDate == null )
                    value.optionalDate = new DateValue[0];
                if ( value.optionalRange == null )
                    value.optionalRange = new RangeValue[0];
                if ( value.optionalSpec == null )
                    value.optionalSpec = new String[0];
                if ( value.StartMileStoneName == null )
                    value.StartMileStoneName = "";
                if ( value.EndMileStoneName == null )
                    value.EndMileStoneName = "";
            }
        }
        return effectivity;
    }
}
