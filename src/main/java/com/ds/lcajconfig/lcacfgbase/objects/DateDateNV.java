/*
 * Holds a date-range effectivity made of a start date, an optional end date and an optional spec
 * string. It converts this between a "start##end##spec" text form, the separate CORBA date fields
 * and NormalValue structures. Every setter stores its inputs first and then runs checkValidity,
 * which enforces start-before-end and may clear the end date in build mode. getNormalValues and
 * createNormalValue both replace a missing end date with a fixed DateCorba built from constants,
 * then pass each result through packNormalValue.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.DateValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.DateCorba;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;

import java.util.Calendar;

/**
 *
 * This file addresses all CORBA dependencies for Normal Value object type: date_date
 * Normal values are stored in the form start_date##end_date##optional_spec
 */
public class DateDateNV extends NormalValueBase implements NormalValueIF // DatedDated
{
    protected DateCorba _startDate = null;
    protected DateCorba _endDate = null;
    protected String _spec = null;

    // Set Methods
    public void setNormalValue( String normalValue ) throws InvalidEffectivityException
    {
        // The text must contain "##" at least twice: the start is before the first separator, the
        // end is between the first and last, and the spec is after the last, so "A##B##" gives
        // start "A", end "B" and an empty spec.
        String startDateStr = normalValue.substring( 0, normalValue.indexOf( "##" ) );
        String endDateStr = normalValue.substring( normalValue.indexOf( "##" ) +
                                                   "##".length(),
                                                   normalValue.lastIndexOf( "##" ) );
        String spec = normalValue.substring( normalValue.lastIndexOf( "##" ) +
                                             "##".length() );

        _startDate = CfgDataConversion.getDateCorba( startDateStr );
        _endDate = CfgDataConversion.getDateCorba( endDateStr );
        // Fields are assigned before validation, so if checkValidity throws, the new values stay
        // stored.
        _spec = spec;
        
        checkValidity();
    }

    public String getNormalValueAsStr()
    {
        String startDateStr = "";
        String endDateStr = "";

        if  ( _startDate != null )
            startDateStr = CfgDataConversion.dcToString( _startDate );

        if  ( _endDate != null )
            endDateStr = CfgDataConversion.dcToString( _endDate );

        // Null fields become empty text, producing the same three-part form that
        // setNormalValue(String) splits.
        return startDateStr + "##" + endDateStr + "##" + ( _spec == null ? "" : _spec );
    }
    
    public void setNormalValue( DateCorba startDate, DateCorba endDate )
                                                throws InvalidEffectivityException
    {
        _startDate = startDate;
        // Leaves any spec from an earlier call in place.
        _endDate = endDate;
            
        checkValidity();
    }

    public void setNormalValue( DateCorba startDate,
                                DateCorba endDate,
                                String spec )
                                throws InvalidEffectivityException
    {
        _startDate = startDate;
        _endDate = endDate;
        _spec = spec;
            
        checkValidity();
    }

    // Get Methods
    public Object[] getNormalValueObjects()
    {
        // Order is start, end, spec, matching the text form; null fields stay null.
        Object[] result = new Object[3];

        result[0] = _startDate;
        result[1] = _endDate;
        result[2] = _spec;

        return result;
    }

    public NormalValue[] getNormalValues()
    {
        // Builds one NormalValue for the dates followed by one per spec, so two specs give an
        // array of three with the date range at index 0.
        String[] specs = parseSpecs( _spec );

        // First create the Normal Value array
        int n;
        NormalValue[] result = null;
        
        if ( specs == null )
        {
            result = new NormalValue[1];
        }
        else 
        {
            result = new NormalValue[ specs.length + 1 ];

            for ( n = 1; n <= specs.length; n++ )
            {
                result[n] = new NormalValue();
                result[n].optionalSpec = new String[1];
                result[n].optionalSpec[0] = new String( specs[n-1] );
            }
        }
        
        // Now fill the first cell of normal value array
        result[0] = new NormalValue();
        result[0].optionalDate = new DateValue[1];
        // A local copy keeps _endDate itself null, so the stored state and its text form are
        // unchanged.
        DateCorba endDate = _endDate;
        if ( _endDate == null )
            endDate = new DateCorba( (short)0xFFFF,(short)0xFFFF,
                                      (short)0xFFFF,(short)0x00, 
                                      (short)0x00, (short)0x00 );
        result[0].optionalDate[0] = new DateValue( _startDate, endDate );
        for ( n = 0; n < result.length; n++ )
            CfgDataConversion.packNormalValue( result[n] );
 
        return result;
    }

    public NormalValue createNormalValue()
    {
        // Unlike getNormalValues, this puts the date range and every spec into a single
        // NormalValue.
        NormalValue result = new NormalValue(); 
        
        int n;
        
        // Now fill the date part of normal value array
        result.optionalDate = new DateValue[1];
        if ( _endDate == null )
        {
            DateCorba endDate = new DateCorba( (short)0xFFFF,
                                               (short)0xFFFF,
                                               (short)0xFFFF,
                                               (short)0x00, 
                                               (short)0x00, 
                                               (short)0x00 );                      
            result.optionalDate[0] = new DateValue( _startDate, endDate );
        }
        else
            result.optionalDate[0] =  new DateValue( _startDate, _endDate );
        
        // Now fill the spec part of the array
        String[] specs = parseSpecs( _spec );
        // optionalSpec is left unset when there is no spec.
        if ( ( specs != null ) &&
             ( specs.length > 0 ) )
        {
            result.optionalSpec = new String[ specs.length ];
            for ( n = 0; n < specs.length; n++ )
                result.optionalSpec[n] = new String( specs[n] );
        }

        CfgDataConversion.packNormalValue( result );        
        return result;
    }

    public boolean checkValidity(  ENOVILogonToken token, byte[] vaultId )
                                                throws InvalidEffectivityException
    {
        // The token and vault id are ignored; only the local checks in checkValidity() run.
        return checkValidity();
    }

    // Simple validity without querying Server
    public boolean checkValidity() throws InvalidEffectivityException
    {
        // Returns true only when the dates pass and the spec is empty; a non-empty spec gives
        // false without an exception, while bad dates or bad ordering throw.
        boolean result = false;
        // With no end date, only the start date is checked.
        if  ( ( _endDate == null ) &&
            ( _startDate != null ) )
        {
            if  ( CfgDataConversion.checkDateValidity( _startDate ) == false )
            {
                throw new
                        InvalidEffectivityException(
                                                    "Please check the date entered and try again");
            }

            // Now check for informal spec
            if  ( ( _spec == null ) ||
            ( _spec.length() <= 0 ) )
                result = true;
            else
                result = false;
        }
        else
        {
            Calendar startDate, endDate;
            startDate = CfgDataConversion.dateCorbaToCalendar( _startDate );
            endDate = CfgDataConversion.dateCorbaToCalendar( _endDate );
            // The comparison is strict, so equal start and end dates count as not ordered;
            // ordering is tested before either date's own validity.
            if  ( endDate.after( startDate ) )
            {
                if  ( ( CfgDataConversion.checkDateValidity( _startDate ) == false ) ||
                ( CfgDataConversion.checkDateValidity( _endDate ) == false ) )
                {
                    throw new
                            InvalidEffectivityException(
                                                        "Please check the dates entered and try again");
                }

                // Now check for informal spec
                if  ( ( _spec == null ) ||
                ( _spec.length() <= 0 ) )
                    result = true;
                else
                    result = false;
            }
            else
            {
                // Clearing _endDate here changes the stored value, so later getNormalValueAsStr
                // and displayString calls show an empty end date.
                if  ( CfgModServices.getBuildModeFlag() )
                {
                    // In build mode the end date is dropped instead of rejected
                    _endDate = null;
                    
                    // Now check for informal spec
                    if  ( ( _spec == null ) ||
                    ( _spec.length() <= 0 ) )
                        result = true;
                    else
                        result = false;
                }
                else
                    throw new InvalidEffectivityException("End date is not after the start date");             
            }
        }

        return result;
    }

    public String displayString()
    {
        String startDateStr = "";
        String endDateStr = "";

        if  ( _startDate != null )
            startDateStr = CfgDataConversion.dcToString( _startDate );

        if  ( _endDate != null )
            endDateStr = CfgDataConversion.dcToString( _endDate );
        
        // Missing dates print as empty text, so a range with no end date shows as "[start - ]".
        return "[" + startDateStr + " - " + endDateStr + "]";
    }
    
}
