/*
 * Holds an effectivity value made of a numeric start range, an optional numeric end range and an
 * optional specification string, kept in the text form "start##end##spec", where -1 stands for an
 * absent number. Each setNormalValue overload assigns the fields and then calls checkValidity().
 * In build mode that check clears an end that does not exceed the start; otherwise such an end is
 * rejected. getNormalValues and createNormalValue turn the fields into packed NormalValue
 * structures in the same layout as the other range classes.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_ConfigTypes.RangeValue;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;

public class RangeRangeNV extends NormalValueBase implements NormalValueIF
{
	protected  int _startRange    = - 1;
	protected  int _endRange      = - 1;
	protected String _spec		  = "";

	public void setNormalValue(String normalValue) throws InvalidEffectivityException
	{
		try
		{
			// For example, "3##7##" gives start 3, end 7 and an empty spec, and "3####S" gives
			// start 3, no end and spec "S"; a blank start, as written for -1, cannot be parsed.
			_startRange = Integer.parseInt(normalValue.substring(0,normalValue.indexOf("##")));
			String endRangeStr = normalValue.substring((normalValue.indexOf("##")+ "##".length()),normalValue.lastIndexOf("##"));
			// A blank end field leaves _endRange at its previous value instead of resetting it to
			// -1.
			if((endRangeStr != null)&&(endRangeStr.trim().length()>0)){
				_endRange = Integer.parseInt(endRangeStr);
			}
			_spec = normalValue.substring((normalValue.lastIndexOf("##") + "##".length()));
			// The check runs only after all fields are assigned, so on InvalidEffectivityException
			// the caller is left with the new, rejected values in the fields.
			checkValidity();
		}
		catch (NumberFormatException ne)
		{
			trace.println("The specified number for setting begin and end range is not in the numeric format.");
			ne.printStackTrace();
		}
	}

	// This method is responsible for formatting the normal value string.
	public String getNormalValueAsStr()
	{
		StringBuffer buf = new StringBuffer();
		// -1 is written as an empty field, matching the blank-end case that the parser accepts.
		String sStartNumber = (_startRange==-1)?"":Integer.toString(_startRange);
		String sEndNumber = (_endRange==-1)?"":Integer.toString(_endRange);
		buf.append(sStartNumber);
		buf.append("##");
		buf.append(sEndNumber);
		buf.append("##");
		buf.append(_spec);
		return buf.toString();
	}
	
	public void setNormalValue(int startRange,int endRange) throws InvalidEffectivityException
	{
		_startRange   = startRange;
		_endRange     = endRange;
		checkValidity();
	}

	public void setNormalValue(int startRange,int endRange,String spec) throws InvalidEffectivityException
	{
		_startRange   = startRange;
		_endRange     = endRange;
		_spec         = spec;
		checkValidity();
	}

	public Object[] getNormalValueObjects()
	{
		Object normalValue[] = new Object[3];
		normalValue[0] = new Integer(_startRange);
		normalValue[1] = new Integer(_endRange);
		normalValue[2] = new String(_spec);
		return normalValue;
	}
   
	public NormalValue[] getNormalValues()
	{
		/*** Parse the Specification string and determine the size of the resulting
					 normal value list */
		String[] specList = parseSpecs(_spec);

		NormalValue nvArr[] = null;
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
		// An open range is passed on with -1 as its end.
		nvArr[0].optionalRange[0] = new RangeValue(_startRange,_endRange);

		for(int i=0;i<nvArr.length;i++){
			CfgDataConversion.packNormalValue(nvArr[i]);
		}
		return nvArr;
	}

	public NormalValue createNormalValue()
	{
		NormalValue nv = new NormalValue();
		nv.optionalRange = new RangeValue[1];
		nv.optionalRange[0] = new RangeValue(_startRange,_endRange);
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
	 * The token and component are not used, because a pure number range needs no milestone lookup.
	 */
	public boolean checkValidity(ENOVILogonToken logonToken, byte[] componentId) throws InvalidEffectivityException
	{

		// no further checks in case of Range 
		return((checkValidity()));
	}

	/**
	 * Returns true when _spec is null or empty. Equal ends count as not greater; for example,
	 * start 5 with end 5 or 3 either has its end reset to -1 in build mode, leaving an open range
	 * from 5, or throws.
	 */
	public boolean checkValidity() throws InvalidEffectivityException{
		
		// rule:-
		// startRange must be > 0.
		// if endRange is -1, it means there is no end range.
		// if endRange is > startRange, the range is valid.
		// if endRange is not > startRange, 
		//		in case of BuildMode, the end range is dropped
		//		otherwise, throw exception.
		// returns false when specs are present, true otherwise.
		boolean isSpecOnly = false;
		// This also rejects the unset value -1 and zero, so later branches see a start of at least
		// 1.
		if(_startRange<=0){
			throw new InvalidEffectivityException("Invalid Range Values");
		}else if(_endRange ==-1 && _startRange !=-1){
			// only one value is given
			if (_spec != null && _spec.length() > 0 )
			{
				isSpecOnly = false;				
			}
			else
			{
				isSpecOnly = true;
			}
		}else if(_endRange>_startRange){
			if (_spec != null && _spec.length() > 0 )
			{
				isSpecOnly = false;				
			}
			else
			{
				isSpecOnly = true;
			}
		}else{
			if(CfgModServices.getBuildModeFlag()==true){
				_endRange = -1;
				if (_spec != null && _spec.length() > 0 )
				{
					isSpecOnly = false;				
				}
				else
				{
					isSpecOnly = true;
				}
			}
			else{
				throw new InvalidEffectivityException("End range is not greater than the start range");
			}
		}
		return isSpecOnly;
	}
	public String displayString()
	{
		// Absent numbers show as blanks, for example "[5 - ]" for an open range.
		String sStartNumber = (_startRange==-1)?"":Integer.toString(_startRange);
		String sEndNumber = (_endRange==-1)?"":Integer.toString(_endRange);
		
		StringBuffer buf = new StringBuffer();
		buf.append("[").append(sStartNumber).append(" - ").append(sEndNumber).append("]");
	 	return buf.toString();
	}

}
