/*
 * Drives the detailed, or advanced, editor of the create-modification command: milestone and
 * specification searches, picks that fill fields, and adds that build each kind of value. Each
 * test starts with the editor open and cbDetailed checked; the add helper sets fields in pairs,
 * clicks Add, captures the status and empties the fields again, so consecutive adds do not mix
 * values. Refusals come either as not valid or as could not be added, and an empty NO_ROW table
 * shows nothing was stored.
 */
package com.ds.lcajconfig.lcacfgcmds.controller;

import com.dassault_systemes.catjdialog.CATTextField;
import com.ds.lcajconfig.EngineStoreTest;
import org.junit.Before;
import org.junit.Test;
import standin.Console;
import standin.Server;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DetailedEditorTest extends EngineStoreTest
{
    /**
     * An empty first table prints its header followed directly by a button, with no row lines
     * between.
     */
    private static final String NO_ROW = "CATTable effTables0\n      CATButton";

    @Before
    public void openDetailedEditor() throws Exception
    {
        // Every test starts in the create-modification editor with the detailed mode switched on.
        run( "select " + PRODUCT, "run cfgcreatemod.AFLProduct", "set tfModName MOD-D", "click cbDetailed" );
    }

    private String text( String widget )
    {
        return ( (CATTextField) top().find( widget ) ).getText();
    }

    /** Adds a row from the detailed fields (widget value pairs), then empties the fields; answers the status */
    private String add( String... fields ) throws Exception
    {
        // The status is cleared first so an empty answer means the add raised no message.
        top().setStatus( "" );
        for ( int i = 0; i < fields.length; i += 2 )
            run( fields[i].startsWith( "pick" ) ? fields[i] + " " + fields[i + 1] : "set " + fields[i] + " " + fields[i + 1] );
        run( "click btnAdd" );
        String status = top().getStatus();
        // The status is read before btnClear, and the date fields are emptied separately after it.
        run( "click btnClear", "set deStart", "set deEnd" );
        return status;
    }

    @Test
    public void detailedShowsTheAdvancedEditorAndUncheckingBringsTheSimpleOneBack() throws Exception
    {
        assertTrue( top().find( "frmAdvancedEditor" ).isShown() );
        assertFalse( top().find( "tfStart" ).isShown() );
        // The edit button of the first table is disabled while the detailed editor is shown.
        assertFalse( top().find( "edit0" ).isEnabled() );

        run( "click cbDetailed" );
        assertFalse( top().find( "frmAdvancedEditor" ).isShown() );
        assertTrue( top().find( "tfStart" ).isShown() );
        assertTrue( top().find( "edit0" ).isEnabled() );
    }

    @Test
    public void milestoneSearchListsTheMatchesAndAPickFillsTheField() throws Exception
    {
        // Both start and end searches run with the M* pattern typed in the start field.
        run( "set tfSMileStone M*", "click btnSSearch", "click btnESearch" );

        String shown = run( "show" );
        assertTrue( shown.contains( "Program Milestone (Start)\n" ) );
        assertTrue( shown.contains( "PROG-A\n          M1\n          M2\n" ) );
        assertFalse( shown.replaceAll( "(?s)Program Milestone \\(End\\).*", "" ).contains( "R10" ) );
        assertTrue( shown.contains( "R10" ) );
        // A pick path with a slash fills the field with a dot, e.g. PROG-A/M1 becomes PROG-A.M1.
        run( "pick trSMileStone PROG-A/M1", "pick trEMileStone PROG-B/R30" );
        assertEquals( "PROG-A.M1", text( "tfSMileStone" ) );
        assertEquals( "PROG-B.R30", text( "tfEMileStone" ) );
    }

    @Test
    public void aPickedSpecificationJoinsTheListOnceAndRemoveDeletesIt() throws Exception
    {
        // TURBO is picked twice but listed once; removing row 0 leaves MARKET|EUROPE as the only
        // row, marked with *.
        run( "click btnSpsSearch", "pick trSps OPTIONS/TURBO", "pick trSps OPTIONS/TURBO", "pick trSps MARKET/EUROPE",
             "pick tblSps 0", "click btnRemove" );

        assertTrue( run( "show" ).contains( "CATTable tblSps\n      *0: MARKET|EUROPE\n    CATButton btnRemove" ) );
    }

    @Test
    public void aSpecificationWhoseNameIsPartOfAListedOneJoinsTheList() throws Exception
    {
        Properties store = new Properties();
        // The example store is read as a Properties file so one more spec can be added to it.
        try ( InputStream in = new FileInputStream( "examples/engine.store" ) )
        {
            store.load( in );
        }
        store.setProperty( "spec.OPTIONS.TURBO2", "" );
        // The console from the base class used the unchanged store, so it is replaced and the
        // editor is opened again.
        console = new Console( new Server( store ) );
        openDetailedEditor();
        // TURBO2 is picked first, so the list already holds a name containing TURBO when TURBO is
        // picked.
        run( "click btnSpsSearch", "pick trSps OPTIONS/TURBO2", "pick trSps OPTIONS/TURBO" );

        assertTrue( run( "show" ).contains( "0: OPTIONS|TURBO2\n      1: OPTIONS|TURBO\n" ) );
    }

    @Test
    public void addBuildsEachKindOfValueAndOkSavesThem() throws Exception
    {
        // The spec search runs once so the later spec picks have a tree to pick from.
        run( "click btnSpsSearch" );
        assertEquals( "", add( "deStart", "2026-01-01", "deEnd", "2026-02-01" ) );
        assertEquals( "", add( "deStart", "2026-01-01", "tfEMileStone", "PROG-A.M1" ) );
        assertEquals( "", add( "tfSMileStone", "PROG-A.M1", "deEnd", "2026-12-31" ) );
        assertEquals( "", add( "tfSMileStone", "PROG-A.M1", "tfEMileStone", "PROG-A.M2" ) );
        assertEquals( "", add( "tfSMileStone", "PROG-A.R10", "tfEMileStone", "PROG-A.R20" ) );
        assertEquals( "", add( "tfSMileStone", "PROG-A.R10", "tfERange", "15" ) );
        assertEquals( "", add( "tfSRange", "5", "tfEMileStone", "PROG-A.R10" ) );
        // A range pair may carry a spec.
        assertEquals( "", add( "tfSRange", "5", "tfERange", "9", "pick trSps", "OPTIONS/TURBO" ) );
        // A row of specs only, with no start or end.
        assertEquals( "", add( "pick trSps", "OPTIONS/HYBRID", "pick trSps", "MARKET/EUROPE" ) );
        run( "click btnOK" );

        // All rows land in the Serial domain joined by OR; a spec on a row follows with AND, and
        // the two specs of the last row are joined by AND.
        assertEquals( "Serial : 2026-1-1 - 2026-2-1 OR 2026-1-1 - PROG-A.M1 OR PROG-A.M1 - 2026-12-31"
                      + " OR PROG-A.M1 - PROG-A.M2 OR PROG-A.R10 - PROG-A.R20 OR PROG-A.R10 - 15 OR 5 - PROG-A.R10"
                      + " OR 5 - 9 AND OPTIONS|TURBO OR OPTIONS|HYBRID AND MARKET|EUROPE",
                      modifications()[0].getAttrString( "OPTIM_STRING" ) );
    }

    @Test
    public void theServerRefusesUnknownOrMismatchedMilestonesReversedEndsAndUnknownSpecifications() throws Exception
    {
        String invalid = "The effectivity is not valid.";
        // M9 is not in the store.
        assertEquals( invalid, add( "tfSMileStone", "PROG-A.M9", "tfEMileStone", "PROG-A.M2" ) );
        // A date cannot end in a rank milestone.
        assertEquals( invalid, add( "deStart", "2026-01-01", "tfEMileStone", "PROG-A.R10" ) );
        assertEquals( invalid, add( "tfSRange", "5", "tfEMileStone", "PROG-A.M1" ) );
        assertEquals( invalid, add( "tfSMileStone", "PROG-A.M2", "tfEMileStone", "PROG-A.M1" ) );
        assertEquals( invalid, add( "tfSMileStone", "PROG-A.R20", "tfEMileStone", "PROG-A.R10" ) );
        // Back in the simple editor with empty fields, a spec the store does not hold is refused.
        run( "click cbDetailed", "set tfStart", "set tfEnd", "set tfSpec OPTIONS|NITRO", "click btnAdd" );
        assertEquals( invalid, top().getStatus() );
        assertTrue( run( "show" ).contains( NO_ROW ) );
    }

    @Test
    public void addRefusesTwoKindsWithSpecificationsAndTwoFieldsOnOneSide() throws Exception
    {
        String refused = "The effectivity could not be added.";
        String turbo = "OPTIONS/TURBO";
        run( "click btnSpsSearch" );
        // A spec cannot go with a date start and a rank end.
        assertEquals( refused, add( "pick trSps", turbo, "deStart", "2026-01-01", "tfERange", "20" ) );
        assertEquals( refused, add( "pick trSps", turbo, "tfSRange", "5", "tfEMileStone", "PROG-A.R10" ) );
        assertEquals( refused, add( "pick trSps", turbo, "deStart", "2026-01-01", "tfEMileStone", "PROG-A.M1" ) );
        // A date and a rank both set on the start side are refused even without a spec.
        assertEquals( refused, add( "deStart", "2026-01-01", "tfSRange", "5" ) );
        assertTrue( run( "show" ).contains( NO_ROW ) );
    }
}
