/*
 * Holds a milestone-plus-end-range effectivity value, using the same "milestone##range##specs"
 * string form and NormalValue output as the date variant, but with integer range numbers.
 * checkValidity asks CfgModServices about the milestone, requires it to be a range milestone, and
 * stores its range number in _startMileStoneValue. getNormalValues and createNormalValue pass that
 * number as the range start; before a successful check it is -1.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.RangeValue;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;

public class MileStoneRangeNV extends NormalValueBase implements NormalValueIF {
	
	// NormalValue string that needs to be set is in the format 
	// MileStone##end-range##Spec
	protected String _startMileStone = "";
	/**
	 * -1 marks an unset end; checkValidity rejects any negative end.
	 */
	protected int _endRange = -1;
	protected String _spec = ""; // optional
	protected int _startMileStoneValue = -1;
	
	public MileStoneRangeNV() {
	}
	
	public void setNormalValue (String strNormalValue) {
		// For "M1##5##S1" the milestone is "M1", the end range is 5 and the spec is "S1". A blank
		// middle part leaves _endRange unchanged. Only NumberFormatException is caught, so a
		// string without two "##" separators throws out of this method. The number is parsed
		// untrimmed, so " 5" fails to parse, and _spec is then not set.
		try {
			_startMileStone = strNormalValue.substring(0,strNormalValue.indexOf("##"));
			String strEndRange = strNormalValue.substring(strNormalValue.indexOf("##") + "##".length(), strNormalValue.lastIndexOf("##"));
			if (strEndRange != null && strEndRange.trim().length() > 0) _endRange = Integer.parseInt(strEndRange);
			_spec = strNormalValue.substring(strNormalValue.lastIndexOf("##") +  "##".length());
		} catch (NumberFormatException e) {
			trace.println("The specified number for setting end range is not in the numeric format.");
			e.printStackTrace();
		}
	}
	
	public String getNormalValueAsStr() {
		return (_startMileStone +  "##" + Integer.toString(_endRange) + "##" + _spec);
	}
	
	public void setNormalValue(String startMileStone, int endRange) {
		_startMileStone = startMileStone;
		_endRange = endRange;		
	}

	public void setNormalValue(String startMileStone, int endRange, String spec) {
		_startMileStone = startMileStone;
		_endRange = endRange;		
		_spec = spec;		
	}
	
	/**
	 * Returns copies, with the end range boxed as an Integer.
	 */
	public Object[] getNormalValueObjects() {
		Object[] objectArray = new Object[3];
		objectArray[0] = new String(_startMileStone);
		objectArray[1] = new Integer(_endRange);
		objectArray[2] = new String (_spec);
		return objectArray;
	}
	
	/**
	 * Index 0 carries the milestone name and the range from start to end; each spec gets its own
	 * entry after it.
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
		values[0].optionalRange = new RangeValue[1];
		values[0].optionalRange[0] = new RangeValue(_startMileStoneValue,_endRange);
		
		for (int i = 0; i < values.length; i++) {
			CfgDataConversion.packNormalValue(values[i]);
		}
		
		return values;
	}
	
	public NormalValue createNormalValue() {
		NormalValue value = new NormalValue();
		value.StartMileStoneName = new String (_startMileStone);
		value.optionalRange = new RangeValue[1];
		value.optionalRange[0] = new RangeValue(_startMileStoneValue,_endRange);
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
		return ( "[" + _startMileStone + " - " + Integer.toString(_endRange) + "]");
	}
	
	public boolean checkValidity(ENOVILogonToken token, byte[] contextToken) throws InvalidEffectivityException {
		
		long[] milestoneValues = new long[1];
		int[] milestoneRangeValues = new int[1];
		
		// The checks are the reverse of the date variant: a milestone date other than -1 is
		// rejected, and a range number of -1 is rejected.
		if (!CfgModServices.validateMileStone(token, contextToken,
				new String[] { _startMileStone }, milestoneValues,
				milestoneRangeValues)) {
			trace.println("Milestone specified is not a valid milestone");
			throw new InvalidEffectivityException(
					"Milestone specified is not a valid");
		} else if (milestoneValues.length > 0
				&& milestoneValues[0] != -1) {
			trace.println("Milestone specified is a Range milestone");
			throw new InvalidEffectivityException(
					"Milestone specified is not a valid date milestone");
		} else if(milestoneRangeValues.length == 1 
				&& milestoneRangeValues[0] == -1){
			trace.println("Milestone specified is not a valid date milestone");
			throw new InvalidEffectivityException(
					"Milestone specified is not a valid date milestone");
		} else {
			_startMileStoneValue = milestoneRangeValues[0];
		}
		// For a milestone range of 3, an end of 3 or 5 passes and an end of 2 throws. The return
		// is false when a spec is present and true otherwise.
		if (_endRange >= 0 && _endRange >= _startMileStoneValue) {
			if (_spec != null && _spec.length() > 0) {
				return false;
			} else {
				return true;
			}
		} else {
			trace.println("End range value is lower than the start milestone value");
			throw new InvalidEffectivityException(
			"End range value is lower than the start milestone value");
		}
			

	}	
}
