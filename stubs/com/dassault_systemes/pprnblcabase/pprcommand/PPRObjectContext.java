// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.pprnblcabase.pprcommand;

/** The context of the selected object; the project's rules read nothing of it. */
public class PPRObjectContext
{
}
