/*
 * Contract for a parent label plus children, which CfgTreeModel reads into its table.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

public interface CfgTreeNodeIF
{

    public void setNode( String parent,
                         String[] children );
    
    public String getParent();

    public String[] getChildren();
}
