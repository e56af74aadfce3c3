/*
 * Holds an effectivity value that has only a specification string, with no start or end. Its text
 * form is "####spec", which keeps the three-field "start##end##spec" layout with both numbers
 * empty. getNormalValues gives each spec returned by parseSpecs its own packed NormalValue, while
 * createNormalValue puts all specs into one.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;

public class SpecNV extends NormalValueBase implements NormalValueIF
{
	protected String _spec = "";
	
	public void setNormalValue(String normalValue)
	{
		// The whole string is stored as the spec, with no separator parsing.
		_spec = normalValue;
	}

	// This method is responsible for formatting the normal value string.
	public String getNormalValueAsStr()
	{
		// Each call prints this banner to standard output before building the string.
		System.out.println("");
		System.out.println("***********************************************************");
		System.out.println("");
		System.out.println(" ***  ENTERED SpecNv.getNormalvalueAsStr PARSER $$ + _spec");
		System.out.println("");
		System.out.println("***********************************************************");
		System.out.println("");
		StringBuffer buf = new StringBuffer();
		// The four "#" are two empty "##"-separated fields for the start and end numbers.
		buf.append("####");
		buf.append(_spec);

		return buf.toString();
	}
		
	public Object[] getNormalValueObjects()
	{
		// A one-element array holds only the spec, where the range classes return three elements.
		String normalValue[] = new String[1];
		normalValue[0] = _spec;
		return normalValue;
	}
   
	public NormalValue[] getNormalValues()
	{
		/** Parse the Specification string and determine the size of the resulting
			normal value list */
		String[] specList = parseSpecs(_spec);
	
		// There is one entry per spec, and none for a range; unlike createNormalValue, specList is
		// used here without a null check.
		NormalValue   nvArr[] = new NormalValue[specList.length];
	
		for (int index = 0; index < nvArr.length; index++)
		{
			nvArr[index] = new NormalValue();
			nvArr[index].optionalSpec = new String[1];
			nvArr[index].optionalSpec[0] = specList[index];
		   CfgDataConversion.packNormalValue(nvArr[index]);
		}
		return nvArr;
	}

	/**
	 * All specs go into one NormalValue; if parseSpecs gives none, optionalSpec is left as
	 * constructed and the value is still packed.
	 */
	public NormalValue createNormalValue()
	{
		NormalValue nv = new NormalValue();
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
	 * Shows the raw spec string in brackets, with no parsing.
	 */
	public String displayString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("[").append(_spec).append("]");
	 	return buf.toString();
	}
}
