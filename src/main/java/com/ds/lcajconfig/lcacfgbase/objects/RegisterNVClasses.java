/*
 * A static initializer puts eight entries into the JVM system properties, mapping short class
 * names to fully qualified class names, so code holding only the short name can look the class up
 * with System.getProperty. The entries exist only after this class has been initialized, and they
 * replace any existing properties with the same keys.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

import java.util.Properties;

/** Registers the normal value class names as system properties,
 * keyed by their short class names.
 */

public class  RegisterNVClasses
{
	static 
	{
		 Properties sysProp = System.getProperties();
		
		 sysProp.put( "DateDateNV" , "com.ds.lcajconfig.lcacfgbase.objects.DateDateNV" ) ;
		 sysProp.put( "DateMileStoneNV" , "com.ds.lcajconfig.lcacfgbase.objects.DateMileStoneNV" ) ;
		 sysProp.put( "MileStoneDateNV" , "com.ds.lcajconfig.lcacfgbase.objects.MileStoneDateNV" ) ;
		 sysProp.put( "MileStoneMileStoneNV" , "com.ds.lcajconfig.lcacfgbase.objects.MileStoneMileStoneNV" ) ;
		 sysProp.put( "MileStoneRangeNV" , "com.ds.lcajconfig.lcacfgbase.objects.MileStoneRangeNV" ) ;
		 sysProp.put( "RangeMileStoneNV" , "com.ds.lcajconfig.lcacfgbase.objects.RangeMileStoneNV" ) ;
		 sysProp.put( "RangeRangeNV" , "com.ds.lcajconfig.lcacfgbase.objects.RangeRangeNV" ) ;
		 sysProp.put( "SpecNV" , "com.ds.lcajconfig.lcacfgbase.objects.SpecNV" ) ;
	};
};
