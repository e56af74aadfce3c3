/*
 * Holds a start milestone, an end milestone and optional spec text as one effectivity value, and
 * turns it into NormalValue structures. The three parts arrive either as separate strings or as
 * one "start##end##spec" string, and getNormalValueAsStr rebuilds that form. checkValidity asks
 * CfgModServices to resolve both milestone names, then records whether they resolved to dates or
 * to range numbers and stores those values. getNormalValues and createNormalValue attach a date or
 * range entry only after that call has set the type, and they pass each NormalValue through
 * CfgDataConversion.packNormalValue before returning it.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.DateValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.RangeValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_OrbixTypes.DateCorba;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class MileStoneMileStoneNV extends NormalValueBase
		implements NormalValueIF {
	
	// NormalValue string that needs to be set is in the format 
	// MileStone##MileStone##Spec
	protected String _startMileStone = "";
	protected String _endMileStone = "";
	protected String _spec = ""; // optional
	/**
	 * Filled by checkValidity when both milestones resolve to dates; null until then.
	 */
	protected DateCorba _startMileStoneDateValue = null;
	protected DateCorba _endMileStoneDateValue = null;
	/**
	 * -1 marks a range bound not yet resolved; checkValidity overwrites it, and in the
	 * single-milestone case the end bound stays -1.
	 */
	protected int _startMileStoneRangeValue = -1;
	protected int _endMileStoneRangeValue = -1;
	/**
	 * "D" for dates, "R" for range numbers, empty until checkValidity picks one; the builders test
	 * it to decide which optional entry to add.
	 */
	protected String _milestoneType = "";
	
	public MileStoneMileStoneNV() {
	}
	
	public void setNormalValue (String strNormalValue) {
		try {
			// Splits on the first and last "##", so "A##B##C" gives A, B and C, and "A##B##C##D"
			// keeps "B##C" as the end part. With no "##" the first substring throws, the error is
			// only logged, and the fields keep their earlier values.
			_startMileStone = strNormalValue.substring(0,strNormalValue.indexOf("##"));
			_endMileStone = strNormalValue.substring(strNormalValue.indexOf("##") + "##".length(), strNormalValue.lastIndexOf("##"));
			_spec = strNormalValue.substring(strNormalValue.lastIndexOf("##") +  "##".length());
		} catch (Exception e) {
			trace.println("The specified string for setting begin and end milestone is not in proper format.");
			e.printStackTrace();
		}
	}
	
	public String getNormalValueAsStr() {
		return (_startMileStone +  "##" + _endMileStone + "##" + _spec);
	}
	
	/**
	 * Leaves _spec untouched, so a spec set earlier is kept.
	 */
	public void setNormalValue(String startMileStone, String endMileStone) {
		_startMileStone = startMileStone;
		_endMileStone = endMileStone;		
	}

	public void setNormalValue(String startMileStone, String endMileStone,
			String spec) {
		_startMileStone = startMileStone;
		_endMileStone = endMileStone;		
		_spec = spec;
	}
	
	public Object[] getNormalValueObjects() {
		Object objectArray[] = new String[3]; 
		objectArray[0] = _startMileStone;
		objectArray[1] = _endMileStone;
		objectArray[2] = _spec;
		return objectArray;
	}
	
	/**
	 * Element 0 carries the milestone names and any date or range; each parsed spec gets its own
	 * following element with only optionalSpec set, so two specs give an array of three. A null
	 * result from parseSpecs yields a one-element array.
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
		values[0].StartMileStoneName = new String (_startMileStone);
		values[0].EndMileStoneName = new String (_endMileStone);

		if (_milestoneType.equals("D")) {
			values[0].optionalDate = new DateValue[1];
			values[0].optionalDate[0] = new DateValue(_startMileStoneDateValue,_endMileStoneDateValue);
		} else if (_milestoneType.equals("R")) {
			values[0].optionalRange = new RangeValue[1];
			values[0].optionalRange[0] = new RangeValue(_startMileStoneRangeValue,_endMileStoneRangeValue);
		}
		
		for (int i = 0; i < values.length; i++) {
			CfgDataConversion.packNormalValue(values[i]);
		}
		
		return values;
	}
	
	/**
	 * Unlike getNormalValues, puts everything into a single NormalValue, with all specs in its
	 * optionalSpec array; a null or empty spec list leaves that array unset.
	 */
	public NormalValue createNormalValue() {
		NormalValue value = new NormalValue();
		value.StartMileStoneName = new String (_startMileStone);
		value.EndMileStoneName = new String (_endMileStone);			
		if (_milestoneType.equals("D")) {
			value.optionalDate = new DateValue[1];
			value.optionalDate[0] = new DateValue(_startMileStoneDateValue,_endMileStoneDateValue);
		} else if (_milestoneType.equals("R")) {
			value.optionalRange = new RangeValue[1];
			value.optionalRange[0] = new RangeValue(_startMileStoneRangeValue,_endMileStoneRangeValue);
		}
		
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
		return ( "[" + _startMileStone + " - " + _endMileStone + "]");
	}
	
	public boolean checkValidity(ENOVILogonToken token, byte[] contextToken) throws InvalidEffectivityException {
				
		long[] milestoneValues = new long[2];
		int[] milestoneRangeValues = new int[2];
		
		// validateMileStone fills both arrays for start and end: milestoneValues with times that
		// are read below as milliseconds for Date, and milestoneRangeValues with range numbers,
		// where the branches treat -1 as no value.
		if (!CfgModServices.validateMileStone(token, contextToken,
				new String[] { _startMileStone, _endMileStone }, milestoneValues,
				milestoneRangeValues)) {
			trace.println("Milestone specified is not a valid milestone");
			throw new InvalidEffectivityException(
					"The specified MileStones are not valid.");
		}

		if (milestoneRangeValues.length != 2
				&& milestoneValues.length != 2) {
			trace.println("The combination of MileStone values is not valid.");
			throw new InvalidEffectivityException(
					"The combination of MileStone values is not valid.");
		} else if (milestoneRangeValues[0] == -1
				&& milestoneValues[0] != -1 && milestoneValues[1] != -1) {
			// Date case: the start has no range number and both ends have times. Each time is
			// converted to a DateCorba and stored, and a start later than the end throws.
			GregorianCalendar dateToTestRange = new GregorianCalendar();
			Date beginDate = new Date(milestoneValues[0]);
			dateToTestRange.setTime(beginDate);
			String measuredValue = dateToTestRange.toString();
					measuredValue = CfgDataConversion.calendarToString(dateToTestRange);
			_startMileStoneDateValue = CfgDataConversion.calendarToDateCorba(dateToTestRange);
			Calendar calendar = Calendar.getInstance();
			Date myDate = new Date(milestoneValues[1]);
			calendar.setTime(myDate);
			String mySARVal = calendar.toString();
					mySARVal = CfgDataConversion.calendarToString(calendar);
			_endMileStoneDateValue = CfgDataConversion.calendarToDateCorba(calendar);			
			_milestoneType = "D";
			if (dateToTestRange.after(calendar)) {
				trace.println("Combination of milestones is not valid, start Date after End Date");
				throw new InvalidEffectivityException(
						"The combination of MileStone values is not valid.");
			}
			// The return only reports whether a spec is present: false when _spec is non-empty,
			// true otherwise, in each accepted branch.
			if ( _spec != null && _spec.length() > 0) return false;
			else return true;			
		} else if (milestoneRangeValues[0] != -1
				&& milestoneRangeValues[1] == -1
				&& milestoneValues[0] == -1 && _endMileStone.length() == 0) {			
			// Single range milestone, allowed only when no end name was given, so only the start
			// bound is stored and the end bound keeps -1.
			_startMileStoneRangeValue = milestoneRangeValues[0];
			_milestoneType = "R";
			if ( _spec != null && _spec.length() > 0) return false;
			else return true;
		} else if (milestoneRangeValues[0] != -1
				&& milestoneRangeValues[1] != -1
				&& milestoneValues[0] == -1) {
			// Two range numbers must be ordered: start 5 with end 3 throws, while equal bounds
			// pass.
			_startMileStoneRangeValue = milestoneRangeValues[0];
			_endMileStoneRangeValue = milestoneRangeValues[1];
			_milestoneType = "R";

			if (_startMileStoneRangeValue > _endMileStoneRangeValue) {
				trace.println("Combination of milestones is not valid start Range > end Range");
				throw new InvalidEffectivityException(
						"The combination of MileStone values is not valid.");
			}
			if ( _spec != null && _spec.length() > 0) return false;
			else return true;			
		} else {
			// Any other mix, such as a date start with a range end, is rejected.
			throw new InvalidEffectivityException(
					"The combination of MileStone values is not valid.");
		}
	
	}	
	
}
