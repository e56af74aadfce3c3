// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.catjdialog;

/** A tree whose nodes are found by their key. */
public interface CATKeyTreeModel
{
    String getRootKey();

    CATTreeNodeInfo getNodeInfo( String key, boolean withChildren );
}
