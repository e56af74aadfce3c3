/*
 * Holds a dated-milestone effectivity made of a start date, an end milestone name and a spec
 * string. It converts between a text form "start##milestone##spec", an Object array and
 * NormalValue structures. checkValidity checks the dates and the milestone through CfgModServices
 * and stores the milestone's date in _endMileStoneValue. getNormalValues and createNormalValue put
 * that date into each DateValue, so calling them before checkValidity leaves the end date null.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.DateValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.DateCorba;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;

import java.util.Calendar;
import java.util.Date;

public class DateMileStoneNV extends NormalValueBase implements NormalValueIF // DatedMileStone
{
    protected DateCorba _startDate = null;
	protected String _endMileStone = "";
	protected String _spec = "";

	/**
	 * Resolved date of the end milestone; only checkValidity sets it.
	 */
	protected DateCorba _endMileStoneValue = null;
    
    public DateMileStoneNV()
    {
    }
    
    public void setNormalValue( String normalValue )
    {       
        String startDateStr = "";
        String endMileStoneStr = "";
               
        try
        {
            // Splits on the first and last "##": "S##M##a" gives start "S", milestone "M" and spec
            // "a", and "S##M##x##a" puts "M##x" in the milestone. With only one "##", the middle
            // substring ends before it begins and throws, so every field keeps its old value.
            startDateStr = normalValue.substring( 0, normalValue.indexOf( "##" ) );
            endMileStoneStr = normalValue.substring( normalValue.indexOf( "##" ) +
                                                     "##".length(),
                                                     normalValue.lastIndexOf( "##" ) );
            String spec = normalValue.substring( normalValue.lastIndexOf( "##" ) +
                                                 "##".length() );
    
            _startDate = CfgDataConversion.getDateCorba( startDateStr );
            _endMileStone = endMileStoneStr;
            _spec = spec;
        }
        catch ( Exception ex )
        {
            trace.println("The specified date string for setting begin date is not in the proper format.");
            ex.printStackTrace();
        }
    }

    public String getNormalValueAsStr()
    {
        String startDateStr = "";
        String endMileStoneStr = "";

        startDateStr = CfgDataConversion.dcToString( _startDate );
        endMileStoneStr = _endMileStone;

        // Inverse of the string setter. The round trip holds as long as the milestone and spec
        // contain no "##".
        return startDateStr + "##" + endMileStoneStr + "##" + _spec;
    }
    
    /**
     * Leaves _spec as it was.
     */
    public void setNormalValue( DateCorba startDate, String endMileStone )
    {
        _startDate = startDate;
        _endMileStone = endMileStone;        
    }

    public void setNormalValue( DateCorba startDate,
                                String endMileStone,
                                String spec )
    {
        _startDate = startDate;
        _endMileStone = endMileStone;
        //Does not do any unpacking presently.
        _spec = spec;
    }

    // Get Methods
    public Object[] getNormalValueObjects()
    {
        // The order is start date, milestone name, spec, matching the three-argument
        // setNormalValue.
        Object[] result = new Object[3];

        result[0] = _startDate;
        result[1] = _endMileStone;
        result[2] = _spec;

        return result;
    }

    public NormalValue[] getNormalValues()
    {
        String[] specs = parseSpecs( _spec );

        // First create the Normal Value array
        int n;
        NormalValue[] result = null;
        
        // Slot 0 carries the date part in both branches. Each spec from parseSpecs gets its own
        // slot, so specs {"a","b"} give three NormalValues.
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
        result[0].optionalDate[0] =  new DateValue( _startDate, 
                                                     _endMileStoneValue );
        result[0].EndMileStoneName = new String( _endMileStone );
        
        // Every slot, including the spec slots, goes through packNormalValue before it is
        // returned.
        for ( n = 0; n < result.length; n++ )
            CfgDataConversion.packNormalValue( result[n] );            
  
        return result;
    }

    public NormalValue createNormalValue()
    {
        NormalValue result = new NormalValue(); 
        int n;

        // Now fill the date part of normal value array
        result.optionalDate = new DateValue[1];
        result.optionalDate[0] =  new DateValue( _startDate, 
                                                 _endMileStoneValue );

        result.EndMileStoneName = new String( _endMileStone );
        
        // Now fill the spec part of the array
        String[] specs = parseSpecs( _spec );
        // Unlike getNormalValues, this puts all specs into one NormalValue. With no specs,
        // optionalSpec is left unset.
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

    public String displayString()
    {
        // Shows "[start - milestone]" and leaves the spec out.
        return "[" + CfgDataConversion.dcToString( _startDate ) + " - " 
                   + _endMileStone + "]";       
    }
    
    public boolean checkValidity( ENOVILogonToken token,
                                  byte[] cvaultId )
                                  throws InvalidEffectivityException
    {
        boolean result = false;
        // These one-element arrays act as out-parameters for validateMileStone and are read back
        // after it returns.
        String[] milestone = new String[1];
        long[] startDate = new long[1];
        int[] rangeReturn = new int[1];

        // The order matters. The start date is checked first, then the milestone is resolved, then
        // range and non-date milestones are rejected, and only then are the dates compared.
        if  ( CfgDataConversion.checkDateValidity( _startDate ) == false )
        {
            throw new
            InvalidEffectivityException("Please check the dates entered and try again");
        }

        milestone[0] = _endMileStone;

        //startDate[0] becomes enddate later in this function.
        if ( CfgModServices.validateMileStone(token,
                                              cvaultId,
                                              milestone,
                                              startDate,
                                              rangeReturn ) == false )
        {
            trace.println( "Milestone specified is not a valid milestone" );
            throw new InvalidEffectivityException("Milestone specified is not a valid milestone");
        }

        // If the milestone is a range milestone, the rangeReturn will contain something.
        if  ( ( rangeReturn.length > 0 ) &&
        ( rangeReturn[0] != -1 ) )
        {
            trace.println( "Milestone specified is a Range milestone. Not valid" );
            throw new
            InvalidEffectivityException("Milestone specified is a Range milestone. Not valid");
        }

        // If the milestone is not a date milestone then the value will be string, but the format is not date.
        if  ( ( startDate.length == 1 ) &&
              ( startDate[0] == -1 ) )
        {
            trace.println( "Milestone specified is not a valid date milestone" );
            throw new
            InvalidEffectivityException("Milestone specified is not a valid date milestone");
        }
        else
        {
            // Compare start date of this milestone with start date of date range
            Calendar endDate = Calendar.getInstance();

            // The milestone time in milliseconds becomes _endMileStoneValue here, before the
            // comparison, so it stays set even if the start-date check below throws.
            endDate.setTime( new Date( startDate[0] ) );
            _endMileStoneValue = CfgDataConversion.calendarToDateCorba( endDate );

            // A missing start date or one after the milestone date is not valid.
            if  ( ( _startDate == null ) ||
                  CfgDataConversion.dateCorbaToCalendar( _startDate ).after( endDate ) )
            {
                trace.println( "Startdate is not prior to EndMileStone Date." );
                throw new
                InvalidEffectivityException("Startdate is not prior to EndMileStone Date.");
            }
        }

        // Now check for informal spec
        if  ( ( _spec == null ) ||
              ( _spec.length() <= 0 ) )
            result = true;
        else
            result = false;

        return result;
    }    
}
