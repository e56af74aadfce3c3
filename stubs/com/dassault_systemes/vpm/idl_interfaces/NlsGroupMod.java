// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.idl_interfaces;

import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NlsNormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NlsXEffectivityValues;

import java.io.Serializable;

/** A group mod with its modifications and its common condition, as CfgMngGroupModif.updateGM takes it. */
public class NlsGroupMod implements Serializable
{
    public NlsModification[] modifications;
    public NlsBaseObject groupMod;
    public NlsNormalValue crossDomainCondition;
    public NlsXEffectivityValues[] condition;

    public NlsGroupMod( NlsModification[] modifications, NlsBaseObject groupMod,
                        NlsNormalValue crossDomainCondition, NlsXEffectivityValues[] condition )
    {
        this.modifications = modifications;
        this.groupMod = groupMod;
        this.crossDomainCondition = crossDomainCondition;
        this.condition = condition;
    }
}
