// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.PPRNBregistry.admin;

import com.dassault_systemes.catjsystem.CATSession;

public class PPRInfoFormatPrefs
{
    /** The session's date pattern: its environment value DateFormat */
    public static String getDateFormatPattern( CATSession session )
    {
        return session.getEnv().getValue( "DateFormat", "yyyy-MM-dd" );
    }
}
