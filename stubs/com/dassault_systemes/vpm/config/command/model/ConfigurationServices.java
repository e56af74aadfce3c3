// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.config.command.model;

import com.dassault_systemes.vpm.idl_interfaces.DomainEffectivity;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.XEffectivityValues;

public class ConfigurationServices
{
    /** A domain's effectivity as the server sends it, in its development form */
    public static XEffectivityValues convert( DomainEffectivity effectivity )
    {
        return new XEffectivityValues( effectivity.domain, "", effectivity.values );
    }

    /** The IDL form of a development form: the stand-in's server sends the IDL form already */
    public static XEffectivityValues convertFromDev( XEffectivityValues effectivity )
    {
        return effectivity;
    }
}
