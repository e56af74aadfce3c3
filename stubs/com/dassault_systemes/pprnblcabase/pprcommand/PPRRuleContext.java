// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.pprnblcabase.pprcommand;

import com.dassault_systemes.catjsystem.CATSession;

/** What a rule is evaluated in: the session. */
public class PPRRuleContext
{
    private final CATSession _session;

    public PPRRuleContext( CATSession session )
    {
        _session = session;
    }

    public CATSession getSession()
    {
        return _session;
    }
}
