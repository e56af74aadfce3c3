/*
 * Class whose only member, its constructor, passes domain and token array to CfgTreeNodeBase.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

public class ProgramMileStoneEff extends CfgTreeNodeBase implements CfgTreeNodeIF {
     
public ProgramMileStoneEff (String domain, String[] token) {
		super (domain,token);
	}
}
