/*
 * Checks the result of each enablement rule on a selected object, before and after the
 * R17_COMMON_MOD environment value is set to FALSE, and in two tests after a condition is added
 * through the condition edit dialog. Every check goes through rule, which selects the object
 * first. So the selection left by the last check is the one the later dialog commands act on.
 */
package com.ds.lcajconfig.lcacfgcmds.rule;

import com.ds.lcajconfig.EngineStoreTest;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Each rule evaluated on the console's selection: ENGINE has no modification, TRUCK has three */
public class RulesTest extends EngineStoreTest
{
    private static final String TRUCK = "0b01";

    /**
     * Runs the select and rule commands in one call and trims the output, so the result compares
     * equal to "true" or "false" whatever whitespace surrounds it.
     */
    private String rule( String uuid, String rule ) throws Exception
    {
        return run( "select " + uuid, "rule " + rule ).trim();
    }

    private void commonModOff()
    {
        // Changes the server's environment in place, so every later rule call in the same test
        // sees FALSE. That is why each test calls this only after its checks with common mods on.
        console.getSession().getServer().getEnvironment().put( "R17_COMMON_MOD", "FALSE" );
    }

    @Test
    public void createConditionNeedsNoConditionAndWithCommonModsNoModification() throws Exception
    {
        assertEquals( "true", rule( PRODUCT, "CCCreateEnablement" ) );
        assertEquals( "false", rule( TRUCK, "CCCreateEnablement" ) );
        commonModOff();
        assertEquals( "true", rule( TRUCK, "CCCreateEnablement" ) );
        // TRUCK is still selected from the previous rule call, so the condition added here is
        // TRUCK's and turns the rule false again.
        run( "run cfgeditcondition.AFLProduct", "set tfSpec OPTIONS|HYBRID", "click btnAdd", "click btnOK" );
        assertEquals( "false", rule( TRUCK, "CCCreateEnablement" ) );
    }

    @Test
    public void createCommonModNeedsCommonModsAndNeitherConditionNorModification() throws Exception
    {
        assertEquals( "true", rule( PRODUCT, "CMCreateEnablement" ) );
        assertEquals( "false", rule( TRUCK, "CMCreateEnablement" ) );
        commonModOff();
        assertEquals( "false", rule( PRODUCT, "CMCreateEnablement" ) );
    }

    @Test
    public void editConditionNeedsACondition() throws Exception
    {
        assertEquals( "false", rule( PRODUCT, "CCEditEnablement" ) );
        // PRODUCT is still selected from the check above, so the dialog adds the condition that
        // the next check needs.
        run( "run cfgeditcondition.AFLProduct", "set tfStart 1", "click btnAdd", "click btnOK" );
        assertEquals( "true", rule( PRODUCT, "CCEditEnablement" ) );
    }

    @Test
    public void editCommonModNeedsCommonModsAndAModification() throws Exception
    {
        assertEquals( "true", rule( TRUCK, "CMEditEnablement" ) );
        assertEquals( "false", rule( PRODUCT, "CMEditEnablement" ) );
        commonModOff();
        assertEquals( "false", rule( TRUCK, "CMEditEnablement" ) );
    }

    @Test
    public void commonModsFollowTheEnvironment() throws Exception
    {
        assertEquals( "true", rule( PRODUCT, "ComModEnablement" ) );
        commonModOff();
        assertEquals( "false", rule( PRODUCT, "ComModEnablement" ) );
    }

    @Test
    public void transferNeedsAModification() throws Exception
    {
        assertEquals( "true", rule( "0c01", "ModTransferEnablement" ) );
        assertEquals( "false", rule( PRODUCT, "ModTransferEnablement" ) );
    }

    @Test
    public void editAssociatedProductNeedsAnActionNotCompleted() throws Exception
    {
        assertEquals( "true", rule( GROUP_MOD, "AssoProdEditEnablement" ) );
        assertEquals( "false", rule( "0b03", "AssoProdEditEnablement" ) );
    }
}
