/*
 * Checked exception whose message says why checkValidity rejected an effectivity.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

public class InvalidEffectivityException extends Exception {

	public InvalidEffectivityException()
	{
		super();
	}

    public InvalidEffectivityException(String description)
	{
		super(description);
	}
}
