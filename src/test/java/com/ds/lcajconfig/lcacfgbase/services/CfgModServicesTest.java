/*
 * Calls CfgModServices' static relation providers directly with a store object and the session's
 * logon token, and checks what they return by rendering it as a list string. Some tests first
 * drive a console command so the store holds a condition before the provider is read. The names
 * helper serves every check: with no attribute names it prints each object's name, otherwise the
 * listed attributes of each object joined by slashes.
 */
package com.ds.lcajconfig.lcacfgbase.services;

import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.dassault_systemes.vpm.idl_interfaces.VPM_Config.NormalValue;
import com.ds.lcajconfig.EngineStoreTest;
import com.ds.lcajconfig.lcacfgbase.objects.InvalidEffectivityException;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The relation providers as the host calls them, with (object, token), on the example store */
public class CfgModServicesTest extends EngineStoreTest
{
    private ENOVILogonToken token;

    @Before
    public void logOn()
    {
        token = console.getSession().getLogonToken();
    }

    /** Each object's name, or the values of those attributes, joined by / */
    private static String names( ENOVIDataObject[] objects, String... attributes )
    {
        List<String> names = new ArrayList<String>();
        for ( ENOVIDataObject object : objects )
        {
            // With no attributes the object's name starts the entry; otherwise it starts empty so
            // the first attribute gets no leading slash, e.g. Domain Serial and Effectivity 1 -
            // 100 give Serial/1 - 100.
            StringBuilder name = new StringBuilder( attributes.length == 0 ? object.getObjectName() : "" );
            for ( String attribute : attributes )
                name.append( name.length() > 0 ? "/" : "" ).append( object.getAttrString( attribute ) );
            names.add( name.toString() );
        }
        // List.toString renders entries as [a, b], and an empty array as [].
        return names.toString();
    }

    @Test
    public void modificationsOfAProductItsViewAndItsGroupMod()
    {
        // Three different store objects all lead to the same three modifications.
        assertEquals( "[MOD-A, MOD-B, MOD-C]", names( CfgModServices.getModifications( object( "0b01" ), token ) ) );
        assertEquals( "[MOD-A, MOD-B, MOD-C]", names( CfgModServices.getModifications( object( "0b02" ), token ) ) );
        assertEquals( "[MOD-A, MOD-B, MOD-C]", names( CfgModServices.getModifications( object( "0b03" ), token ) ) );
        // PRODUCT's group mod starts with no modifications in the example store.
        assertEquals( "[]", names( CfgModServices.getModifications( object( PRODUCT ), token ) ) );
    }

    @Test
    public void theGroupModItsConditionProductAndEco() throws Exception
    {
        // The condition, Serial 1 - 100, is created through the view's command before the
        // providers read it.
        run( "select " + VIEW, "run ecoeffcreatecondition.AFLProductView", "set tfStart 1", "set tfEnd 100", "click btnAdd", "click btnOK" );

        assertEquals( "ENGINE-GM", CfgModServices.getGroupMod( object( PRODUCT ) ).getObjectName() );
        // The condition is read through the product, not through the group mod directly.
        assertEquals( "[Serial/1 - 100]", names( CfgModServices.getCommonCondition( object( PRODUCT ), token ), "Domain", "Effectivity" ) );
        assertEquals( "[ENGINE]", names( CfgModServices.getAFLProduct( object( GROUP_MOD ), token ) ) );
        assertEquals( "[ECO-1]", names( CfgModServices.getECO( object( GROUP_MOD ), token ) ) );
        // 0b03 has no ECO, so an empty array comes back rather than null.
        assertEquals( "[]", names( CfgModServices.getECO( object( "0b03" ), token ) ) );
    }

    @Test
    public void validateNormalValueTakesAKnownMilestoneWithoutSpecificationsAndRefusesAnUnknownOne() throws Exception
    {
        // A known milestone start with null specifications is accepted and validation returns an
        // empty array.
        assertEquals( 0, CfgModServices.validateNormalValue( new NormalValue( null, null, null, "PROG-A.M1", "", "" ), object( PRODUCT ) ).length );
        try
        {
            // The same call with an unknown milestone, here with an empty specifications array,
            // must throw InvalidEffectivityException.
            CfgModServices.validateNormalValue( new NormalValue( null, null, new String[0], "PROG-A.M9", "", "" ), object( PRODUCT ) );
            fail( "an unknown milestone was taken" );
        }
        catch ( InvalidEffectivityException e )
        {
        }
    }

    @Test
    public void specificationsAndMilestonesOfAModification()
    {
        // Both providers read the same modification, 0c01.
        assertEquals( "[TURBO]", names( CfgModServices.getSpecifications( object( "0c01" ), token ) ) );
        assertEquals( "[M1]", names( CfgModServices.getMilestones( object( "0c01" ), token ) ) );
    }

    @Test
    public void productsAndPartsWhereAVariantIsUsed()
    {
        assertEquals( "[ENGINE-PRC]", names( CfgModServices.getProductsWhereCatUsed( object( "0d01" ), token ) ) );
        assertEquals( "[BOLT]", names( CfgModServices.getPartsWhereCatUsed( object( "0d01" ), token ) ) );
        assertEquals( "[ENGINE-PRC]", names( CfgModServices.getProductsWherePrgUsed( object( "0d02" ), token ) ) );
        assertEquals( "[BOLT]", names( CfgModServices.getPartsWherePrgUsed( object( "0d02" ), token ) ) );
        // 0d03 is used by a part but by no product, so only one of the pair finds anything.
        assertEquals( "[]", names( CfgModServices.getProductsWhereSpecUsed( object( "0d03" ), token ) ) );
        assertEquals( "[BOLT]", names( CfgModServices.getPartsWhereSpecUsed( object( "0d03" ), token ) ) );
        assertEquals( "[PROG-A]", names( CfgModServices.getAttachedPrograms( object( "0f01" ), token ) ) );
        assertEquals( "[OPTIONS]", names( CfgModServices.getAttachedCategories( object( "0f01" ), token ) ) );
    }

    @Test
    public void effectivityOfAnInstanceFromItsAttributesAndItsModifications()
    {
        ENOVIDataObject instance = object( "0e01" );
        // oo marks an open end, as the create-modification tests show for a start with no end.
        String serial = "10 - 20 OR 30 - oo";
        String date = "2026-1-1 - 2026-12-31 AND OPTIONS|TURBO OR MARKET|EUROPE";

        // The actual effectivity comes from the instance's own attributes and differs from the
        // computed one below.
        assertEquals( "[Serial/1 - 50]", names( CfgModServices.getActualEffectivity( instance, token ), "Domain", "Effectivity" ) );
        assertEquals( "[Serial/" + serial + ", Date/" + date + "]",
                      names( CfgModServices.getComputedEffectivity( instance, token ), "Domain", "Effectivity" ) );
        // A solved operation's effectivity lists each of its domains on its own line, the way a
        // modification's OPTIM_STRING does.
        assertEquals( "[Add/MOD-A/Serial : 10 - 20\nDate : " + date + ", Remove/MOD-B/Serial : 30 - oo]",
                      names( CfgModServices.getSolvedOperations( instance, token ), "Operation", "ModName", "Effectivity" ) );
        // Unsolved operations are rendered by their Name attribute, not by getObjectName.
        assertEquals( "[MOD-C]", names( CfgModServices.getUnsolvedOperations( instance, token ), "Name" ) );
        // The string form prefixes each domain with <DOMAIN> and wraps its value in parentheses,
        // one line per domain.
        assertEquals( "<DOMAIN>Serial : (" + serial + ")\n<DOMAIN>Date : (" + date + ")\n",
                      CfgModServices.getComputedEffectivityString( instance ) );
    }

    @Test
    public void openAnInstanceShowsItsComputedEffectivity() throws Exception
    {
        // Opening the instance with the command shows the same computed values in the dialog's
        // tree.
        run( "select 0e01", "run cfgopenmod.Configurable" );
        assertTrue( run( "show" ).contains( "    BOLT.1\n      <DOMAIN>Serial\n        (10 - 20 OR 30 - oo)\n      <DOMAIN>Date\n" ) );

        run( "select 0e02", "run cfgopenmod.Configurable" );
        // For 0e02 only a Serial domain appears, holding the open range 30 - oo.
        assertTrue( run( "show" ).contains( "    TRUCK.1\n      <DOMAIN>Serial\n        (30 - oo)\n" ) );
    }
}
