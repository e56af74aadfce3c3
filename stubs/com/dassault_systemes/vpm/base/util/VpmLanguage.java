// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.vpm.base.util;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class VpmLanguage
{
    /** The configuration texts */
    public static final ResourceBundle VPMConfigRB = new ListResourceBundle()
    {
        protected Object[][] getContents()
        {
            return new Object[][] { { "spec_not", "NOT" } };
        }
    };
}
