// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.idl_interfaces;

import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.XEffectivityValues;

import java.io.Serializable;

public class Modification implements Serializable
{
    public BaseObject mod;
    public String xmlTree;
    public XEffectivityValues[] effectivity;
}
