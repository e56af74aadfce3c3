/*
 * Picks and fills the NormalValueIF implementation for a start, end and spec triple. getNV
 * classifies start and end with parseForType and builds a key such as "MileStoneMileStoneNV". It
 * reads a class name from the system property of that key, instantiates the class and hands it the
 * joined "start##end##spec" string from createNVString. Because getNV stores its arguments in
 * fields that createNVString then reads, the two must run in that order on one instance. The
 * remaining methods split such strings back into three parts on the same "##" token.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

public class NVFactory {
	
	private final String DATE = "Date";
	private final String RANGE = "Range";
	private final String MILESTONE = "MileStone";
	private String strStart=null;
	private String strEnd=null; 
	private String strSpec=null;
	
	public NVFactory() {
	}
	
	
	//For returning the normal value object
	public NormalValueIF getNV(String strStart, String strEnd, String strSpec) throws InvalidEffectivityException{
		this.strStart=strStart;
		this.strEnd=strEnd;
		this.strSpec=strSpec;
		String strNVClass=null;
		NormalValueIF nvif = null;
		 
		
		// Spec only, with blank start and end, selects the "SpecNV" key; otherwise a null or empty
		// start returns null. The second check does not trim, so a start of spaces reaches
		// parseForType, gets an empty type and throws below.
		if((this.strStart== null || this.strStart.trim().length()<1)
				&& (this.strEnd== null || this.strEnd.trim().length()<1)
				&& (this.strSpec!=null && this.strSpec.trim().length()>0)){
		strNVClass = "SpecNV";		
		}

		else if (this.strStart== null || this.strStart.equals("") )
			return null;
		
		else {
		 String strStartEffType= parseForType(this.strStart);
		 String strEndEffType= parseForType(this.strEnd);	
		 
		 if (strStartEffType.length()<1)				 
			 throw new InvalidEffectivityException("Couldn't able to find the effectivity type");

		 // With no end type the start type is doubled, so a lone "12" maps to "RangeRangeNV".
		 if(strEndEffType.length()>0)
			strNVClass = strStartEffType+strEndEffType+"NV";
		 else
			 strNVClass = strStartEffType+strStartEffType+"NV";
		}
		
		  try{
			  // The key must name a system property holding a class name; a missing property, a
			  // failing load or constructor, or any exception from setNormalValue becomes
			  // InvalidEffectivityException.
			  nvif = (NormalValueIF)Class.forName(System.getProperty(strNVClass)).newInstance();
			  nvif.setNormalValue(createNVString());
		  }
		  catch (Exception e) {
			  throw new InvalidEffectivityException("Invalid combination of effectivities");
		  }
		  return nvif;

	}
	
	
	//determines the type of eff and returns "Date" or "Range" or "MileStone" or ""
	public String parseForType(String str) {
		String strType="";
		if (str==null || str.trim().length()<1)
			return strType;
		else {
			// Two or more dashes with no '|' or '.' means Date, e.g. "x-y-z"; any '|' or '.' means
			// MileStone; otherwise a string that parses as an int, e.g. "12" or "-5", means Range,
			// and anything else gives an empty type.
			int firstDash=str.indexOf('-');
			int lastDash=str.lastIndexOf('-');
			// The '|' position wins when present; '.' is looked for only without it.
			int delim = (str.indexOf('|')<0) ? str.indexOf('.') : str.indexOf('|');
			if (firstDash >= 0 && delim < 0 && firstDash != lastDash)   
				strType= DATE;
			else if (delim >= 0)
				strType= MILESTONE;
			else {
				try {
					@SuppressWarnings("unused")
					int intRange = new Integer(str).intValue();
					strType= RANGE;				
				}
				catch (NumberFormatException nfe) {
					;
				}
			} return strType;					
		}
	}
	
	
	//returns the string which needs to be set for the normal value 
	private String createNVString(){
		// The spec-only case returns the spec bare, without separators; otherwise nulls become
		// empty strings in the fields themselves before joining, so start "A" with null end and
		// spec gives "A####".
		if ((this.strStart== null || this.strStart.trim().length()<1)
		 	&& (this.strEnd== null || this.strEnd.trim().length()<1)
		 	&& (this.strSpec!=null && this.strSpec.trim().length()>0))
			return this.strSpec;
		
		else 
		{
			if (this.strStart==null)
				this.strStart="";
			if (this.strEnd==null)
				this.strEnd="";
			if (this.strSpec==null)
				this.strSpec="";
		
		return (this.strStart+getParseToken()+this.strEnd+getParseToken()+this.strSpec);
		}
	}
	
		
	
	
	// For retrieving the parsed token from the normal value string and return a string array.
	public String[] retrieveValuesFromNVIF(NormalValueIF nvif){	
		String strNormalValue[] = new String[3];
		String normalValue = nvif.getNormalValueAsStr();
		// Same first/last split as MileStoneMileStoneNV.setNormalValue; without the token,
		// substring throws StringIndexOutOfBoundsException, which is not caught here.
		strNormalValue[0] = normalValue.substring(0,normalValue.indexOf(getParseToken()));
		strNormalValue[1] = normalValue.substring(normalValue.indexOf(getParseToken()) + getParseToken().length(), normalValue.lastIndexOf(getParseToken()));
		strNormalValue[2] = normalValue.substring(normalValue.lastIndexOf(getParseToken()) + getParseToken().length());
		 return strNormalValue;
   } 

	
	
	// For retrieving the string array (with the normal value tokens) directly from the normal value string.
	public String[] getParsedString(String theString) {
		String normalValue="";
		String strNormalValue[] = new String[3];
		normalValue = theString;
		// Same split applied to a raw string, so "A##B##C" yields {A, B, C}.
		strNormalValue[0] = normalValue.substring(0,normalValue.indexOf(getParseToken()));
		strNormalValue[1] = normalValue.substring(normalValue.indexOf(getParseToken()) + getParseToken().length(), normalValue.lastIndexOf(getParseToken()));
		strNormalValue[2] = normalValue.substring(normalValue.lastIndexOf(getParseToken()) + getParseToken().length());
		return strNormalValue;
	}
	
	
	
	
	// For getting the token to parse
	public String getParseToken() {
	    	// Must match the "##" that MileStoneMileStoneNV hard-codes for its split and join.
	    	return "##";
	    	
	}

}
