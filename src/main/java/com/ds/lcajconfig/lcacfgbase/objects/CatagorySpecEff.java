/*
 * Concrete tree node that stores a parent label and its children through CfgTreeNodeBase.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

public class CatagorySpecEff extends CfgTreeNodeBase implements CfgTreeNodeIF
{
    public CatagorySpecEff( String parent,
                            String[] children )
    {
        super( parent, children );
    }

}
