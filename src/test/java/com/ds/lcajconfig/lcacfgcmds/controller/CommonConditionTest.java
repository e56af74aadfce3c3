/*
 * Drives the common-condition commands through the console and checks the dialog state they leave:
 * status messages, the parameters of the dialog opened after OK, which widgets are enabled, and
 * the tree and table text that show prints. setCondition stores a two-domain condition on
 * PRODUCT's group mod that later tests read back, and ccValue pulls the text of the lblCCValue
 * label out of the show output. Several tests create modifications first to check that a condition
 * clashing with a modification's values is refused.
 */
package com.ds.lcajconfig.lcacfgcmds.controller;

import com.dassault_systemes.vpm.config.services.CfgMngGroupModif;
import com.ds.lcajconfig.EngineStoreTest;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CommonConditionTest extends EngineStoreTest
{
    /** Serial 1 - 100, Date OPTIONS|HYBRID on the product's group mod */
    private void setCondition() throws Exception
    {
        // Picking domain1 switches the editor to the second domain, Date in the trees shown,
        // before the spec is added.
        run( "select " + PRODUCT, "run cfgeditcondition.AFLProduct", "set tfStart 1", "set tfEnd 100", "click btnAdd",
             "pick domains domain1", "set tfSpec OPTIONS|HYBRID", "click btnAdd", "click btnOK" );
    }

    private String ccValue() throws Exception
    {
        // (?s) lets .* span newlines, so the whole output is replaced by the label's quoted text;
        // if the label is missing, the output comes back unchanged.
        return run( "show" ).replaceAll( "(?s).*CATLabel lblCCValue \"([^\"]*)\".*", "$1" );
    }

    @Test
    public void editConditionHoldsOneValueADomainAndOneSpecAndOpensTheGroupMod() throws Exception
    {
        run( "select " + PRODUCT, "run cfgeditcondition.AFLProduct", "set tfStart 1", "set tfEnd 100", "click btnAdd",
             "set tfStart 2", "click btnAdd" );
        assertEquals( "A common condition holds one value in a domain.", top().getStatus() );
        // btnClear removes the refused attempt, then two comma-separated specs are tried in the
        // Date domain.
        run( "click btnClear", "pick domains domain1", "set tfSpec OPTIONS|TURBO,OPTIONS|HYBRID", "click btnAdd" );
        assertEquals( "A common condition holds one specification at most.", top().getStatus() );
        run( "set tfSpec OPTIONS|HYBRID", "click btnAdd", "click btnOK" );

        // After OK the group-mod dialog opens on GROUP_MOD, with its name passed as a parameter.
        assertEquals( "UUID=" + GROUP_MOD + ";/GrpModName=ENGINE-GM", top().getParameters() );
        // That dialog's OK stays disabled when it is opened from the condition editor.
        assertFalse( top().find( "OK" ).isEnabled() );
        assertTrue( run( "show" ).contains( "CATTree condTree\n    Common Condition\n      Serial\n        1 - 100\n"
                                            + "      Date\n        OPTIONS|HYBRID\n  CATTree effTree\n    ENGINE-GM\n" ) );
    }

    @Test
    public void withAnEcoAndNoCommonModTheTitleIsTheGroupModsName() throws Exception
    {
        // Sets R17_COMMON_MOD to FALSE in the server's environment before the view's condition
        // command runs.
        console.getSession().getServer().getEnvironment().put( "R17_COMMON_MOD", "FALSE" );
        run( "select " + VIEW, "run ecoeffcreatecondition.AFLProductView", "set tfStart 1", "click btnAdd", "click btnOK" );

        assertEquals( "ENGINE-GM", top().getTitle() );
        assertFalse( top().find( "OK" ).isEnabled() );
    }

    @Test
    public void editConditionOnTheViewLoadsTheExistingCondition() throws Exception
    {
        setCondition();
        run( "select " + VIEW, "run ecoeffeditcondition.AFLProductView" );

        // Table rows print as index: start | end | spec, so the loaded Serial condition appears as
        // row 0 with no spec.
        assertTrue( run( "show" ).contains( "0: 1 | 100 | \n" ) );
        assertEquals( "[1 - 100]", ccValue() );
    }

    @Test
    public void okOnAGroupModWithoutEcoOpensTheConditionEditorOnItsProduct() throws Exception
    {
        run( "select 0b01", "run cfgeditcondition.AFLProduct", "set tfSpec OPTIONS|HYBRID", "click btnAdd", "click btnOK" );
        // Here, with no ECO, the OK of the group-mod dialog is enabled and leads back to the
        // condition editor.
        assertTrue( top().find( "OK" ).isEnabled() );
        run( "click OK" );

        assertEquals( "UUID=0b01;/CommandName=EditCommonCondition", top().getParameters() );
        // The editor opened on 0b01 loads the spec just saved as its first row.
        assertTrue( run( "show" ).contains( "0:  |  | OPTIONS|HYBRID\n" ) );
    }

    @Test
    public void theModificationEditorShowsTheConditionPerDomainAndRefusesItsSpec() throws Exception
    {
        setCondition();
        run( "select " + PRODUCT, "run cfgcreatemod.AFLProduct" );
        // The label shows the condition of the current domain, Serial first.
        assertEquals( "[1 - 100]", ccValue() );
        // The start field is disabled while the Serial domain holds a condition.
        assertFalse( top().find( "tfStart" ).isEnabled() );

        run( "pick domains domain1" );
        assertEquals( "[OPTIONS|HYBRID]", ccValue() );
        run( "set tfSpec OPTIONS|HYBRID", "click btnAdd" );
        // Adding the condition's own spec as a modification value is refused and no row is added.
        assertEquals( "The effectivity is not valid.", top().getStatus() );
        assertTrue( run( "show" ).contains( "CATTable effTables1\n      CATButton" ) );
    }

    @Test
    public void aConditionOfTheKindOfAModificationsValueIsRefused() throws Exception
    {
        // MOD-1 already holds a Serial range, so a Serial condition of the same kind is refused.
        createMod();
        run( "select " + PRODUCT, "run cfgeditcondition.AFLProduct", "set tfStart 1", "set tfEnd 100", "click btnAdd" );

        assertEquals( "The effectivity is not valid.", top().getStatus() );
    }

    @Test
    public void everyValueOfEachModificationIsChecked() throws Exception
    {
        createMod();
        run( "select " + VIEW, "run ecoeffcreatemod.AFLProductView", "set tfModName MOD-V", "set tfStart 5", "click btnAdd", "click btnOK" );
        // OPTIONS|TURBO is one of MOD-1's Date values, so it clashes even though MOD-V only has
        // Serial values.
        run( "select " + PRODUCT, "run cfgeditcondition.AFLProduct", "pick domains domain1", "set tfSpec OPTIONS|TURBO", "click btnAdd" );
        assertEquals( "The effectivity is not valid.", top().getStatus() );

        // The status is cleared so that an empty status afterwards proves this add raised no
        // error.
        top().setStatus( "" );
        run( "set tfSpec OPTIONS|HYBRID", "click btnAdd" );
        assertEquals( "", top().getStatus() );
        assertTrue( run( "show" ).contains( "0:  |  | OPTIONS|HYBRID\n" ) );
    }

    @Test
    public void updateGroupModReplacesTheConditionWithTheEditorsGroupMod() throws Exception
    {
        setCondition();
        run( "select " + PRODUCT, "run cfgeditcondition.AFLProduct" );

        // updateGM answers 0 with the group mod taken from the open editor, and afterwards the
        // stored group mod holds no common condition.
        assertEquals( 0, CfgMngGroupModif.updateGM( ( (CfgModEditorController) top().getController() ).getGroupMod() ) );
        assertEquals( 0, CfgModServices.getCommonCondition( object( GROUP_MOD ), null ).length );
    }
}
