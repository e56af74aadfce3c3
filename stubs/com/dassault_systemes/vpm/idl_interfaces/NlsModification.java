// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.idl_interfaces;

import java.io.Serializable;

/** A modification in its national-language form (CfgNLSConversionServices). */
public class NlsModification implements Serializable
{
    public Modification value;

    public NlsModification( Modification value )
    {
        this.value = value;
    }
}
