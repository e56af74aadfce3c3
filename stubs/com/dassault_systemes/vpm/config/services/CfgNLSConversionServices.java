// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.config.services;

import com.dassault_systemes.vpm.idl_interfaces.BaseObject;
import com.dassault_systemes.vpm.idl_interfaces.Modification;
import com.dassault_systemes.vpm.idl_interfaces.NlsBaseObject;
import com.dassault_systemes.vpm.idl_interfaces.NlsModification;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NlsNormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NlsXEffectivityValues;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.XEffectivityValues;

/** Converts the IDL values to their national-language forms; null stays null. */
public class CfgNLSConversionServices
{
    public static NlsModification[] convert( Modification[] modifications )
    {
        NlsModification[] result = new NlsModification[modifications.length];
        for ( int i = 0; i < modifications.length; i++ )
            result[i] = new NlsModification( modifications[i] );
        return result;
    }

    public static NlsNormalValue convert( NormalValue value )
    {
        return value == null ? null : new NlsNormalValue( value );
    }

    public static NlsXEffectivityValues[] convert( XEffectivityValues[] values )
    {
        if ( values == null )
            return null;
        NlsXEffectivityValues[] result = new NlsXEffectivityValues[values.length];
        for ( int i = 0; i < values.length; i++ )
            result[i] = new NlsXEffectivityValues( values[i] );
        return result;
    }

    public static NlsBaseObject convert( BaseObject object )
    {
        return object == null ? null : new NlsBaseObject( object );
    }
}
