/*
 * Drives the edit paths of a modification through the console: the OK of the open dialog, the
 * cfgeditmod command on a modification, and the view's common-mod edit. It checks that rows load
 * into the fields, that a saved edit or a cleared row changes OPTIM_STRING, and that a negated
 * spec row is locked. Most tests build MOD-1 first with createMod and then edit its rows.
 */
package com.ds.lcajconfig.lcacfgcmds.controller;

import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.XEffectivityValues;
import com.ds.lcajconfig.EngineStoreTest;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EditModificationTest extends EngineStoreTest
{
    private String text( String widget )
    {
        return ( (CATTextField) top().find( widget ) ).getText();
    }

    @Test
    public void okInTheOpenDialogEditsRowsAndSaves() throws Exception
    {
        String mod = createMod();
        // OK in the open dialog opens the editor; picking row 0 and clicking edit0 loads it into
        // the fields.
        run( "click OK", "pick effTables0 0", "click edit0" );

        assertEquals( "UUID=" + mod + ";/CommandName=EditMod", top().getParameters() );
        assertEquals( "MOD-1", text( "tfModName" ) );
        // The name is fixed while editing an existing modification.
        assertFalse( top().find( "tfModName" ).isEnabled() );
        assertEquals( "10", text( "tfStart" ) );
        // While a row is being edited, Add reads Save and Clear reads Cancel.
        assertTrue( run( "show" ).contains( "btnAdd \"Save\"" ) );
        assertTrue( run( "show" ).contains( "btnClear \"Cancel\"" ) );

        // The Serial end becomes 30 and is saved; then row 2 of the Date table, the spec row, is
        // cleared before OK saves.
        run( "set tfEnd 30", "click btnAdd", "pick domains domain1", "pick effTables1 2", "click clearRow1", "click btnOK" );

        // With the spec row removed the Date line keeps only its range.
        assertEquals( "Serial : 10 - 30\nDate : 2026-1-1 - 2026-12-31", object( mod ).getAttrString( "OPTIM_STRING" ) );
        assertTrue( run( "show" ).contains( "      Serial\n        10 - 30\n      Date\n        2026-1-1 - 2026-12-31\n" ) );
    }

    @Test
    public void editCommandLoadsTheRowsAndClearEmptiesTheFields() throws Exception
    {
        String mod = createMod();
        run( "select " + mod, "run cfgeditmod.EffMod", "pick domains domain1" );

        // The Serial row is not printed once the Date domain is picked.
        assertFalse( run( "show" ).contains( "0: 10 | 20 | \n" ) );
        assertTrue( run( "show" ).contains( "1: 2026-1-1 | 2026-12-31 | \n" ) );
        assertTrue( run( "show" ).contains( "2:  |  | OPTIONS|TURBO\n" ) );
        String[] fromSecond = new String[1];
        ( (CATTable) top().find( "effTables1" ) ).getKeyModel().getKeys( 1, fromSecond );
        assertEquals( "2", fromSecond[0] );
        // btnClear after edit1 leaves edit mode: fields empty and Add labelled Add again.
        run( "pick effTables1 1", "click edit1", "click btnClear" );

        assertEquals( "", text( "tfStart" ) );
        assertTrue( run( "show" ).contains( "btnAdd \"Add\"" ) );
    }

    @Test
    public void editCommonModEditsTheFirstModificationOfTheView() throws Exception
    {
        String mod = createMod();
        // The view's edit command opens MOD-1, the first modification, and its Serial start
        // becomes 12.
        run( "select " + VIEW, "run ecoeffeditmod.AFLProductView", "pick effTables0 0", "click edit0",
             "set tfStart 12", "click btnAdd", "click btnOK" );

        assertEquals( "Serial : 12 - 20\nDate : 2026-1-1 - 2026-12-31 OR OPTIONS|TURBO", object( mod ).getAttrString( "OPTIM_STRING" ) );
        // After OK the dialog shown is on the modification itself.
        assertEquals( "UUID=" + mod, top().getParameters() );
    }

    @Test
    public void aNegatedSpecRowCannotBeEditedOrClearedAndStaysNegated() throws Exception
    {
        run( "select " + PRODUCT );
        // A NormalValue holding FALSE in its fifth field is packed by CfgDataConversion; the
        // stored text shows it as NOT before the spec.
        NormalValue negated = CfgDataConversion.packNormalValue(
                new NormalValue( null, null, new String[] { "OPTIONS|TURBO" }, "", "FALSE", "" ) );
        NormalValue negatedOnDate = CfgDataConversion.packNormalValue(
                new NormalValue( null, null, new String[] { "OPTIONS|HYBRID" }, "", "FALSE", "" ) );
        // The modification is created directly through CfgModServices with one negated value per
        // domain; the returned bytes are its UUID.
        byte[] mod = CfgModServices.createModification( "MOD-N", CfgDataConversion.hexToBytes( PRODUCT ),
                new XEffectivityValues[] { new XEffectivityValues( "Serial", "", new NormalValue[][] { { negated } } ),
                                           new XEffectivityValues( "Date", "", new NormalValue[][] { { negatedOnDate } } ) }, "create" );
        String uuid = CfgDataConversion.byteArrayToString( mod );
        run( "select " + uuid, "run cfgeditmod.EffMod", "pick effTables0 0" );

        // The negated spec row is printed with ! before the spec.
        assertTrue( run( "show" ).contains( "*0:  |  |  ! OPTIONS|TURBO\n" ) );
        // Clicking clearRow0 is answered with a hidden-or-disabled message instead of clearing the
        // row.
        assertEquals( "clearRow0 is hidden or disabled\n", run( "click clearRow0" ) );
        assertEquals( "edit0 is hidden or disabled\n", run( "click edit0" ) );
        run( "click btnOK" );
        // OK saves unchanged rows, so both domains keep NOT before their spec.
        assertEquals( "Serial : NOT OPTIONS|TURBO\nDate : NOT OPTIONS|HYBRID", object( uuid ).getAttrString( "OPTIM_STRING" ) );
    }
}
