// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.config.services;

import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.vpm.idl_interfaces.NlsGroupMod;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.XEffectivityValues;

public class CfgMngGroupModif
{
    /** Replaces the group mod's common condition on the server with the given one; returns 0 when done, 1 otherwise. */
    public static int updateGM( NlsGroupMod groupMod )
    {
        XEffectivityValues[] condition = new XEffectivityValues[0];
        if ( groupMod.condition != null )
        {
            condition = new XEffectivityValues[groupMod.condition.length];
            for ( int i = 0; i < condition.length; i++ )
                condition[i] = groupMod.condition[i].value;
        }
        return CATSession.getCurrentSession().getServer().setCondition( groupMod.groupMod.value.uuid, condition ) ? 0 : 1;
    }
}
