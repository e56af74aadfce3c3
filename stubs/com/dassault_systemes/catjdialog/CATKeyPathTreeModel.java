// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.catjdialog;

/** A tree whose nodes are found by the path of keys from the root. */
public interface CATKeyPathTreeModel
{
    String getRootKey( CATDialog dialog );

    CATTreeNodeInfo getNodeInfo( CATDialog dialog, String[] keyPath, boolean withChildren );
}
