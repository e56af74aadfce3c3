/*
 * Drives the create and open modification commands through the console and checks the stored
 * modification and the dialogs that follow. Successful runs store a MOD whose OPTIM_STRING lists
 * each domain on its own line, then open the cfgOpenMod dialog; refused adds leave a status
 * message and an empty table.
 */
package com.ds.lcajconfig.lcacfgcmds.controller;

import com.ds.lcajconfig.EngineStoreTest;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CreateModificationTest extends EngineStoreTest
{
    @Test
    public void createOnProductStoresTheRowsAndOpensTheModification() throws Exception
    {
        createMod();

        assertEquals( 1, modifications().length );
        assertEquals( "MOD-1", modifications()[0].getObjectName() );
        assertEquals( GROUP_MOD, modifications()[0].getRelatedObjects( "GroupMod" )[0].getObjectUUID() );
        // The Date range and the spec-only row were added separately and are joined by OR in one
        // Date line.
        assertEquals( "Serial : 10 - 20\nDate : 2026-1-1 - 2026-12-31 OR OPTIONS|TURBO",
                      modifications()[0].getAttrString( "OPTIM_STRING" ) );
        assertEquals( "cfgOpenMod", top().getName() );
        assertEquals( "Modification MOD-1", top().getTitle() );
        assertTrue( run( "show" ).contains( "    MOD-1\n      Serial\n        10 - 20\n      Date\n"
                                            + "        2026-1-1 - 2026-12-31 OR OPTIONS|TURBO\n" ) );
    }

    @Test
    public void createOnProductViewStoresUnderItsGroupMod() throws Exception
    {
        run( "select " + VIEW, "run ecoeffcreatemod.AFLProductView", "set tfModName MOD-V",
             "set tfStart 5", "click btnAdd", "click btnOK" );

        assertEquals( "MOD-V", modifications()[0].getObjectName() );
        // The empty end field is stored as oo.
        assertEquals( "Serial : 5 - oo", modifications()[0].getAttrString( "OPTIM_STRING" ) );
        assertEquals( "Modification MOD-V", top().getTitle() );
    }

    @Test
    public void openModificationShowsItsTreeAndCancelCloses() throws Exception
    {
        String mod = createMod();
        // Cancel first closes the dialog that createMod left open, then the modification is
        // reopened with the open command.
        run( "click Cancel", "select " + mod, "run cfgopenmod.EffMod" );

        assertEquals( "UUID=" + mod, top().getParameters() );
        assertTrue( run( "show" ).contains( "      Serial\n        10 - 20\n" ) );
        run( "click Cancel" );
        // Cancel closes the last dialog, so the session holds none.
        assertEquals( 0, console.getSession().getDialogs().size() );
    }

    @Test
    public void addRefusesADateStartWithARangeEnd() throws Exception
    {
        run( "select " + PRODUCT, "run cfgcreatemod.AFLProduct", "set tfStart 2026-1-1", "set tfEnd 20", "click btnAdd" );

        // A date start with a rank end is refused with the invalid message and no row is added.
        assertEquals( "The effectivity is not valid.", top().getStatus() );
        assertTrue( run( "show" ).contains( "CATTable effTables0\n      CATButton" ) );
    }

    @Test
    public void addRefusesAnEndWithoutAStart() throws Exception
    {
        run( "select " + PRODUCT, "run cfgcreatemod.AFLProduct", "set tfEnd 20", "click btnAdd" );

        // An end with no start gets a different message, could not be added, and again no row.
        assertEquals( "The effectivity could not be added.", top().getStatus() );
        assertTrue( run( "show" ).contains( "CATTable effTables0\n      CATButton" ) );
    }
}
