/*
 * Holds a milestone-plus-end-date effectivity value, read from or written as a
 * "milestone##date##specs" string, and turns it into NormalValue structures for the configuration
 * service. setNormalValue or the typed setters fill the fields. checkValidity then checks the end
 * date and the milestone through CfgModServices, and stores the milestone's date in
 * _startMileStoneValue. getNormalValues and createNormalValue read that stored start, so they
 * carry a null start date until checkValidity has succeeded.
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

public class MileStoneDateNV extends NormalValueBase implements NormalValueIF {
	
	// NormalValue string that needs to be set is in the format 
	// MileStone##Date##Spec
	protected String _startMileStone = "";
	protected DateCorba _endDate = null;
	protected String _spec = ""; // optional
	/**
	 * Set only by checkValidity, from the milestone's millisecond value; null before that.
	 */
	protected DateCorba _startMileStoneValue = null;
	
	public MileStoneDateNV() {
	}
	
	public void setNormalValue (String strNormalValue) {
		// For "M1##D##S1,S2" the text before the first "##" becomes the milestone, the text
		// between the first and last "##" goes to getDateCorba, and the rest is the spec list.
		// With no "##", or only one, a substring call throws and is caught here; fields assigned
		// before the failing step keep their new values, and the rest stay as they were.
		try {
			_startMileStone = strNormalValue.substring(0,strNormalValue.indexOf("##"));
			_endDate = CfgDataConversion.getDateCorba(strNormalValue.substring(strNormalValue.indexOf("##") + "##".length(), strNormalValue.lastIndexOf("##")));
			_spec = strNormalValue.substring(strNormalValue.lastIndexOf("##") +  "##".length());
		} catch (Exception e) {
			trace.println("The specified date string for setting the end date is not in the proper format.");
			e.printStackTrace();
		}
	}
	
	public String getNormalValueAsStr() {
		return (_startMileStone +  "##" + CfgDataConversion.dcToString(_endDate) + "##" + _spec);
	}
	
	/**
	 * Leaves _spec as it was.
	 */
	public void setNormalValue(String startMileStone, DateCorba endDate) {
		_startMileStone = startMileStone;
		_endDate = endDate;		
	}

	public void setNormalValue(String startMileStone, DateCorba endDate, String spec) {
		_startMileStone = startMileStone;
		_endDate = endDate;		
		_spec = spec;
	}
	
	/**
	 * Returns the fields themselves, in the order milestone, end date, spec.
	 */
	public Object[] getNormalValueObjects() {
		Object[] objectArray = new Object[3];
		objectArray[0] = _startMileStone;
		objectArray[1] = _endDate;
		objectArray[2] = _spec;
		return objectArray;
	}
	
	/**
	 * Builds one entry for the date and milestone plus one entry per spec. For spec "S1,S2" the
	 * array has three elements: index 0 holds the date, and indexes 1 and 2 hold one spec each.
	 */
	public NormalValue[] getNormalValues() {
		String[] specs = parseSpecs(_spec);
		NormalValue[] values;		
		if (specs == null) {
			values = new NormalValue[1];
		} else {		
			values = new NormalValue[specs.length+1];
			for (int i = 1; i <= specs.length; i++) {
				values[i] = new NormalValue();
				values[i].optionalSpec = new String[1];
				values[i].optionalSpec[0] = new String (specs[i - 1]);
			}
		}
		
		values[0] = new NormalValue();
		values[0].optionalDate = new DateValue[1];
		values[0].optionalDate[0] = new DateValue(_startMileStoneValue,_endDate);
		values[0].StartMileStoneName = new String (_startMileStone);
		
		for (int i = 0; i < values.length; i++) {
			CfgDataConversion.packNormalValue(values[i]);
		}
		
		return values;
	}
	
	/**
	 * Unlike getNormalValues, puts the date, the milestone name and every spec into one packed
	 * NormalValue; optionalSpec stays unset when the spec text yields no tokens.
	 */
	public NormalValue createNormalValue() {
		NormalValue value = new NormalValue();
		value.optionalDate = new DateValue[1];
		value.optionalDate[0] = new DateValue(_startMileStoneValue,_endDate);
		value.StartMileStoneName = new String (_startMileStone);		
		String[] specs = parseSpecs(_spec);
		if (specs != null && specs.length > 0) {
			value.optionalSpec = new String[specs.length];
			
			for (int i = 0; i < specs.length; i++) {
				value.optionalSpec[i] = new String (specs[i]);
			}
		}
		CfgDataConversion.packNormalValue(value);
		return value;
	}
	
	
	public String displayString() {
		return ( "[" + _startMileStone + " - " + CfgDataConversion.dcToString(_endDate) + "]");
	}
	
	/**
	 * Returns true when the value is valid and has no spec, and false when it is valid with a
	 * spec; every failure throws.
	 */
	public boolean checkValidity(ENOVILogonToken token, byte[] contextToken) throws InvalidEffectivityException {
		// check if we have a valid date
		if (!CfgDataConversion.checkDateValidity(_endDate)) {
			throw new InvalidEffectivityException("Please check the dates entered and try again");
		}
				
		long[] milestoneValues = new long[1];
		int[] milestoneRangeValues = new int[1];
		
		// The service fills milestoneValues[0] with the milestone's date and
		// milestoneRangeValues[0] with its range number, with -1 meaning absent. A date milestone
		// must have range -1 and a date other than -1.
		if (!CfgModServices.validateMileStone(token, contextToken,
				new String[] { _startMileStone }, milestoneValues,
				milestoneRangeValues)) {
			trace.println("Milestone specified is not a valid milestone");
			throw new InvalidEffectivityException("Milestone specified is not a valid milestone");
		}

		if (milestoneRangeValues.length > 0
				&& milestoneRangeValues[0] != -1) {
			trace.println("Milestone specified is a Range milestone");
			throw new InvalidEffectivityException("Milestone specified is a Range milestone");
		}

		if(milestoneValues.length == 1 && milestoneValues[0] == -1){
			trace.println("Milestone specified is not a valid date milestone");
			throw new InvalidEffectivityException("Milestone specified is not a valid date milestone");
		}
		
		Calendar startMileStoneCalendar = Calendar.getInstance();
		// The milestone value is read as milliseconds since the epoch.
		Date startMileStoneDate = new Date(milestoneValues[0]);
		startMileStoneCalendar.setTime(startMileStoneDate);
		_startMileStoneValue = CfgDataConversion.calendarToDateCorba(startMileStoneCalendar);
		
		// An end date equal to the milestone date passes, since only a start strictly after the
		// end is rejected; a null end date also throws.
		if ( _endDate != null && !startMileStoneCalendar.after(CfgDataConversion.dateCorbaToCalendar(_endDate)) ) {
			if ( _spec != null && _spec.length() > 0) return false;
			else return true;
		}
		else { 			
			trace.println("End date is not after the start milestone value");
			throw new InvalidEffectivityException("End date is not after the start milestone value"); 
		}			
	}	
}
