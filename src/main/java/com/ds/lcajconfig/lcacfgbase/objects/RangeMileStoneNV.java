/*
 * Holds an effectivity value made of a numeric start, an end milestone name and an optional
 * specification string, kept in the text form "start##milestone##spec". setNormalValue parses that
 * form and getNormalValueAsStr rebuilds it. checkValidity resolves the milestone through
 * CfgModServices, accepts only a numeric milestone that is not a date, and stores its number in
 * _endMileStoneValue. getNormalValues and createNormalValue build packed NormalValue structures
 * from the fields, so the range end they carry is the resolved milestone number only after
 * checkValidity has run; before that it is -1.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.RangeValue;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;

public class RangeMileStoneNV extends NormalValueBase implements NormalValueIF
{
	/**
	 * -1 marks a start that has not been set; checkValidity rejects any negative start.
	 */
	protected  int _startRange    = - 1;
	protected String _endMileStone= "";
	protected String _spec		  = "";
	/**
	 * Number of the end milestone, filled only by checkValidity; it stays -1 until that call
	 * succeeds.
	 */
	protected int	_endMileStoneValue = -1;

	public void setNormalValue(String normalValue) 
	{
		try
		{
			// The string is split at the first and last "##", so it needs at least two separators;
			// for example "5##M2##S1" gives start 5, milestone "M2" and spec "S1".
			_startRange   = Integer.parseInt(normalValue.substring(0,normalValue.indexOf("##")));
			_endMileStone = normalValue.substring((normalValue.indexOf("##")+ "##".length()),normalValue.lastIndexOf("##"));
			_spec = normalValue.substring((normalValue.lastIndexOf("##") + "##".length()));
		}
		catch (NumberFormatException ne)
		{
			// A non-numeric start stops parsing before any field is assigned, so all three fields
			// keep their previous values and no exception reaches the caller.
			trace.println("The specified number for setting begin is not in the numeric format.");
			ne.printStackTrace();
		}
	}

	// This method is responsible for formatting the normal value string.
	public String getNormalValueAsStr()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(Integer.toString(_startRange));
		buf.append("##");
		buf.append(_endMileStone);
		buf.append("##");
		buf.append(_spec);
		return buf.toString();
	}
		
	/**
	 * Leaves _spec as it was, so a spec set earlier is still used by the NormalValue builders.
	 */
	public void setNormalValue(int startRange,String endMileStone)
	{
		_startRange   = startRange;
		_endMileStone = endMileStone;
	}

	public void setNormalValue(int startRange,String endMileStone,String spec)
	{
		_startRange   = startRange;
		_endMileStone = endMileStone;
		_spec         = spec;
	}

	public Object[] getNormalValueObjects()
	{
		Object normalValue[] = new Object[3];
		normalValue[0] = new Integer(_startRange);
		normalValue[1] = new String(_endMileStone);
		normalValue[2] = new String(_spec);
		return normalValue;
	}
   
	/**
	 * Index 0 holds the range entry and each later index holds one parsed spec; for example, if
	 * parseSpecs returns two specs, the array has three entries.
	 */
	public NormalValue[] getNormalValues()
	{
		/*** Parse the Specification string and determine the size of the resulting
					 normal value list */
		String[] specList = parseSpecs(_spec);

		NormalValue nvArr[] = null;
		// A null result from parseSpecs yields an array holding only the range entry.
		if(specList == null ){
			nvArr = new NormalValue[1];
		}else{
			nvArr = new NormalValue[specList.length + 1];
			for (int index = 1; index <= specList.length; index++)
			{
				nvArr[index] = new NormalValue();
				nvArr[index].optionalSpec = new String[1];
				nvArr[index].optionalSpec[0] = new String(specList[index - 1]);
			}
		}
		nvArr[0] = new NormalValue();
		nvArr[0].optionalRange = new RangeValue[1];
		// The range end is _endMileStoneValue, so a value that checkValidity has not validated
		// carries -1 here, while the milestone name is sent as well.
		nvArr[0].optionalRange[0] = new RangeValue(_startRange,_endMileStoneValue);
		nvArr[0].EndMileStoneName = new String(_endMileStone);

		// Every entry, the range entry and each spec entry, is packed separately before return.
		for(int i=0;i<nvArr.length;i++){
			CfgDataConversion.packNormalValue(nvArr[i]);
		}
		return nvArr;
	}

	/**
	 * Unlike getNormalValues, this puts the range and all specs into one NormalValue; with no
	 * specs, optionalSpec is left as constructed.
	 */
	public NormalValue createNormalValue()
	{
		NormalValue nv = new NormalValue();
		nv.optionalRange = new RangeValue[1];
		nv.optionalRange[0] = new RangeValue(_startRange,_endMileStoneValue);
		nv.EndMileStoneName = new String(_endMileStone);
		/** Parse the Specification string and determine the size of the resulting
			normal value list */
		String[] specList = parseSpecs(_spec);
	
		if (specList != null && specList.length > 0)
		{
			nv.optionalSpec = new String[specList.length];
	
			for (int index = 0; index < specList.length; index++)
			{
				nv.optionalSpec[index] = new String(specList[index]);
			}
		}
		CfgDataConversion.packNormalValue(nv);
		return nv;

	}

	/**
	 * Returns true when _spec is null or empty and false otherwise; it throws
	 * InvalidEffectivityException when the milestone is unknown, is a date milestone, has no
	 * number, or ends before the start.
	 */
	public boolean checkValidity(ENOVILogonToken logonToken, byte[] componentId) throws InvalidEffectivityException
	{
		boolean isSpecOnly = false;
		long DateV[] = new long[1];
		int NumV[] = new int[1];
	
		// checking if the milestones is/are valid to this component from the source component
		String[] temp = new String[1];
		temp[0] = _endMileStone;
		// The milestone is sent as a one-element array, and DateV and NumV are one-element
		// out-parameters filled with its date and number.
		boolean ret = CfgModServices.validateMileStone(logonToken,componentId,temp,DateV,NumV);

		if(ret == false){
			trace.println("Milestone specified is not a valid milestone");
			throw new InvalidEffectivityException("Milestone specified is not a valid milestone");
		}else if(DateV.length >0 && DateV[0] != -1){
			trace.println("Milestone specified is a Date milestone. This is not a valid");
			throw new InvalidEffectivityException("Milestone specified is a Date milestone. This is not a valid");
		} else if (NumV.length == 1 && NumV[0] == -1) {
			trace.println("Milestone specified is not a valid date milestone. This is not a valid.");
			throw new InvalidEffectivityException("The combination of MileStone values is not valid.");
		}
		_endMileStoneValue = NumV[0];	
		// For example, start 3 with milestone number 10 passes, while start 12, or an unset start
		// of -1, throws.
		if(_startRange >= 0 && _startRange <= _endMileStoneValue)
		{
			if (_spec != null && _spec.length() > 0 )
			{
				isSpecOnly = false;				
			}
			else
			{
				isSpecOnly = true;
			}
		}
		else
		{
			trace.println("The combination of MileStone values is not valid");
			throw new InvalidEffectivityException("The combination of MileStone values is not valid");
		}
		return isSpecOnly;
	}

	/**
	 * The spec is not part of the display form, for example "[5 - M2]".
	 */
	public String displayString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("[").append(Integer.toString(_startRange)).append(" - ").append(_endMileStone).append("]");
	 	return buf.toString();
	}
}
