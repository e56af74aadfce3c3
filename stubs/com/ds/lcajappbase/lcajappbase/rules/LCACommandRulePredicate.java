// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.ds.lcajappbase.lcajappbase.rules;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRObjectContext;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRRuleContext;

/** An enablement rule: the host calls evaluate on the selected object (null when there is none). */
public abstract class LCACommandRulePredicate
{
    public abstract boolean evaluate( ENOVIDataObject selected, PPRRuleContext context, PPRObjectContext objectContext );
}
