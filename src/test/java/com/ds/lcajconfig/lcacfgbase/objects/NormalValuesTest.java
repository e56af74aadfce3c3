/*
 * Exercises NVFactory's normal values against the example store: which class getNV returns for a
 * start, end and spec triple, which triples getNV or checkValidity refuses, how the build-mode
 * flag set through CfgModServices lifts the ordering checks, and that every kind survives
 * conversion to XEffectivityValues and back through CfgDataConversion. The helpers kind and check
 * turn each outcome into a short string, so each case is a single assertEquals. The build-mode
 * flag is static state shared across tests, so it is cleared both before and after each test.
 */
package com.ds.lcajconfig.lcacfgbase.objects;

import com.ds.lcajconfig.EngineStoreTest;
import com.ds.lcajconfig.lcacfgbase.services.CfgDataConversion;
import com.ds.lcajconfig.lcacfgbase.services.CfgModServices;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The rules of the eight kinds of normal values, NVFactory's choice of kind and their round trip through the IDL */
public class NormalValuesTest extends EngineStoreTest
{
    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets its own factory.
     */
    private final NVFactory factory = new NVFactory();

    @Before
    public void register()
    {
        // The new instance is not kept; only the constructor call is wanted before the factory is
        // used.
        new RegisterNVClasses();
        // Clears build mode so that a flag left on elsewhere cannot lift the checks the tests
        // expect.
        CfgModServices.setBuildModeFlag( false );
    }

    @After
    public void leaveBuildMode()
    {
        // Tests such as the date-date one turn build mode on, so it is switched off again here.
        CfgModServices.setBuildModeFlag( false );
    }

    /** The kind NVFactory picks, or the refusal */
    private String kind( String start, String end, String spec )
    {
        try
        {
            // getNV returns null for some triples, such as an end with no start, which is answered
            // as "none".
            NormalValueIF value = factory.getNV( start, end, spec );
            return value == null ? "none" : value.getClass().getSimpleName();
        }
        catch ( InvalidEffectivityException e )
        {
            // The factory throws InvalidEffectivityException for a triple it will not build, such
            // as a non-numeric start.
            return "refused";
        }
    }

    /** checkValidity against the server: true (no spec), false (specs), or refused */
    private String check( String start, String end, String spec ) throws Exception
    {
        try
        {
            // Concatenating with "" turns the boolean into "true" or "false"; the catch below
            // covers an exception from either getNV or checkValidity.
            return "" + factory.getNV( start, end, spec ).checkValidity( console.getSession().getLogonToken(),
                                                                       CfgDataConversion.hexToBytes( PRODUCT ) );
        }
        catch ( InvalidEffectivityException e )
        {
            // A refusal here can come from the factory or from the server-side check, and the
            // tests do not tell them apart.
            return "refused";
        }
    }

    @Test
    public void theFactoryPicksTheKindFromStartEndAndSpec()
    {
        assertEquals( "DateDateNV", kind( "2026-1-1", "2026-2-1", "" ) );
        assertEquals( "DateMileStoneNV", kind( "2026-1-1", "PROG-A.M1", "" ) );
        // A null spec is treated like an empty one.
        assertEquals( "MileStoneDateNV", kind( "PROG-A.M1", "2026-2-1", null ) );
        assertEquals( "MileStoneMileStoneNV", kind( "PROG-A.M1", "PROG-A.M2", "" ) );
        assertEquals( "MileStoneRangeNV", kind( "PROG-A.R10", "15", "" ) );
        assertEquals( "RangeMileStoneNV", kind( "5", "PROG-A.R10", "" ) );
        assertEquals( "RangeRangeNV", kind( "5", "9", "" ) );
        // An empty end still gives RangeRangeNV, an open range.
        assertEquals( "RangeRangeNV", kind( "5", "", "" ) );
        assertEquals( "SpecNV", kind( "", "", "OPTIONS|TURBO" ) );
        // With no start and no spec there is no value to build, so the factory answers null.
        assertEquals( "none", kind( "", "9", "" ) );
        assertEquals( "refused", kind( "abc", "", "" ) );
        // A date start with a bare rank end fits none of the kinds and is refused by the factory
        // itself, without the server.
        assertEquals( "refused", kind( "2026-1-1", "20", "" ) );
    }

    @Test
    public void dateDateNeedsRealDatesAndAnEndAfterTheStartUnlessBuildModeDropsIt() throws Exception
    {
        assertEquals( "true", check( "2026-1-1", "2026-2-1", "" ) );
        // Any spec makes checkValidity answer false instead of true.
        assertEquals( "false", check( "2026-1-1", "", "OPTIONS|TURBO" ) );
        // A month of 13 is refused when the value is built or checked.
        assertEquals( "refused", check( "2026-13-1", "2026-2-1", "" ) );
        // A reversed pair of dates is already refused by the factory, before any server check.
        assertEquals( "refused", kind( "2026-2-1", "2026-1-1", "" ) );

        CfgModServices.setBuildModeFlag( true );
        // In build mode the reversed pair is accepted, but the end is dropped, leaving the start
        // followed by four # signs.
        assertEquals( "2026-2-1####", factory.getNV( "2026-2-1", "2026-1-1", "" ).getNormalValueAsStr() );

        NormalValueIF open = factory.getNV( "2026-1-1", "", "" );
        // The getNormalValues result is not used; only the string form read afterwards is checked.
        open.getNormalValues();
        assertEquals( "2026-1-1####", open.getNormalValueAsStr() );
        DateDateNV withoutSpec = new DateDateNV();
        // Setting both dates directly, with no spec, gives start##end## as the string form.
        withoutSpec.setNormalValue( CfgDataConversion.getDateCorba( "2026-1-1" ), CfgDataConversion.getDateCorba( "2026-2-1" ) );
        assertEquals( "2026-1-1##2026-2-1##", withoutSpec.getNormalValueAsStr() );
    }

    @Test
    public void rangeRangeNeedsAPositiveStartAndAGreaterEndUnlessBuildModeDropsIt() throws Exception
    {
        assertEquals( "true", check( "5", "9", "" ) );
        // An empty end is also valid.
        assertEquals( "true", check( "5", "", "" ) );
        // A start of 0 is refused, so the start must be at least 1.
        assertEquals( "refused", kind( "0", "9", "" ) );
        // An end below the start, 9 then 5, is refused.
        assertEquals( "refused", kind( "9", "5", "" ) );

        CfgModServices.setBuildModeFlag( true );
        // Build mode keeps the start 9 and drops the lower end 5, so only 9 and four # signs
        // remain.
        assertEquals( "9####", factory.getNV( "9", "5", "" ).getNormalValueAsStr() );
    }

    @Test
    public void aDateAndAMilestoneNeedADateMilestoneInOrder() throws Exception
    {
        assertEquals( "true", check( "2026-1-1", "PROG-A.M1", "" ) );
        // A date after the milestone's date is refused, so the date has to come first.
        assertEquals( "refused", check( "2026-4-1", "PROG-A.M1", "" ) );
        // A rank milestone such as R10 cannot pair with a date.
        assertEquals( "refused", check( "2026-1-1", "PROG-A.R10", "" ) );
        // M9 is not a milestone known to the store, so it is refused.
        assertEquals( "refused", check( "2026-1-1", "PROG-A.M9", "" ) );
        // The milestone-date order is valid but carries a spec, so the answer is false.
        assertEquals( "false", check( "PROG-A.M1", "2026-12-31", "OPTIONS|TURBO" ) );
        assertEquals( "refused", check( "PROG-A.M1", "2026-2-1", "" ) );
        assertEquals( "refused", check( "PROG-A.R10", "2026-12-31", "" ) );
    }

    @Test
    public void twoMilestonesAreBothDatesOrBothRanksInOrder() throws Exception
    {
        // Milestones of different programs may be paired as long as both are dated or both are
        // ranks.
        assertEquals( "true", check( "PROG-A.M1", "PROG-B.M3", "" ) );
        assertEquals( "true", check( "PROG-A.R10", "PROG-B.R30", "" ) );
        assertEquals( "refused", check( "PROG-A.M2", "PROG-A.M1", "" ) );
        assertEquals( "refused", check( "PROG-B.R30", "PROG-A.R10", "" ) );
        // A dated milestone and a rank milestone cannot be mixed.
        assertEquals( "refused", check( "PROG-A.M1", "PROG-A.R10", "" ) );
        // An unknown start milestone is refused even though the end is known.
        assertEquals( "refused", check( "PROG-A.M9", "PROG-A.M1", "" ) );
        assertEquals( "refused", check( "PROG-A.R10", "PROG-A.M1", "" ) );

        NormalValueIF open = factory.getNV( "PROG-A.R10", "", "" );
        // The value is checked before createNormalValue is read, as in the other cases.
        open.checkValidity( console.getSession().getLogonToken(), CfgDataConversion.hexToBytes( PRODUCT ) );
        // The open rank milestone PROG-A.R10 yields a range whose fromRank is 10.
        assertEquals( 10, open.createNormalValue().optionalRange[0].fromRank );
    }

    @Test
    public void aMilestoneAndARankNeedARankMilestoneInOrder() throws Exception
    {
        assertEquals( "true", check( "PROG-A.R10", "15", "" ) );
        assertEquals( "refused", check( "PROG-A.R10", "5", "" ) );
        assertEquals( "refused", check( "PROG-A.M1", "15", "" ) );
        assertEquals( "false", check( "5", "PROG-A.R10", "OPTIONS|TURBO" ) );
        assertEquals( "refused", check( "15", "PROG-A.R10", "" ) );
        assertEquals( "refused", check( "5", "PROG-A.M1", "" ) );
    }

    @Test
    public void eachKindGoesThroughNormalValuesAndBack() throws Exception
    {
        // Nine triples cover every kind at least once, with specs on some and two comma-separated
        // specs on the last.
        String[][] values = { { "2026-1-1", "2026-2-1", "OPTIONS|TURBO" }, { "2026-1-1", "PROG-A.M1", "" },
                { "PROG-A.M1", "2026-12-31", "" }, { "PROG-A.M1", "PROG-A.M2", "" }, { "PROG-A.R10", "PROG-A.R20", "" },
                { "PROG-A.R10", "15", "" }, { "5", "PROG-A.R10", "" }, { "5", "9", "MARKET|EUROPE" },
                { "", "", "OPTIONS|TURBO,OPTIONS|HYBRID" } };
        for ( String[] value : values )
        {
            NormalValueIF before = factory.getNV( value[0], value[1], value[2] );
            // Each value is checked against the server first; the boolean answer is not used.
            before.checkValidity( console.getSession().getLogonToken(), CfgDataConversion.hexToBytes( PRODUCT ) );
            // The domain is set to the second of the two domain names passed below so the test can
            // confirm it comes back.
            before.setDomain( "Date" );
            // The single value is packed into XEffectivityValues under the domain list Serial and
            // Date, then unpacked into normal values again.
            NormalValueIF[] after = CfgDataConversion.getNormalValueIFs(
                    CfgDataConversion.getXEffectivityValues( new NormalValueIF[] { before }, new String[] { "Serial", "Date" } ) );

            assertEquals( 1, after.length );
            assertEquals( before.getClass(), after[0].getClass() );
            assertEquals( "Date", after[0].getDomain() );
            // Equal string forms show that start, end and specs all survived the round trip.
            assertEquals( before.getNormalValueAsStr(), after[0].getNormalValueAsStr() );
        }
    }
}
