package com.ds.lcajconfig;

import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import org.junit.Before;

import standin.Console;
import standin.Server;

/** Drives the project through the console on the example store, as a user would. */
public abstract class EngineStoreTest
{
    protected static final String PRODUCT = "0a01";
    protected static final String VIEW = "0a02";
    protected static final String GROUP_MOD = "0a03";

    protected Console console;

    @Before
    public void loadStore() throws Exception
    {
        // Each test gets a fresh console on the example store, so what one test saves never
        // reaches the next.
        console = new Console( Server.load( "examples/engine.store" ) );
    }

    /** Runs the console lines; answers what they print */
    protected String run( String... lines ) throws Exception
    {
        StringBuilder out = new StringBuilder();
        for ( String line : lines )
            out.append( console.execute( line ) );
        return out.toString();
    }

    protected CATDialogBox top()
    {
        return console.getSession().getTopDialog();
    }

    protected ENOVIDataObject object( String uuid )
    {
        return console.getSession().getServer().getObject( uuid );
    }

    /** The group mod's modifications */
    protected ENOVIDataObject[] modifications()
    {
        return object( GROUP_MOD ).getRelatedObjects( "Modifications" );
    }

    /** Creates MOD-1 on the product: 10 - 20 on Serial, 2026-1-1 - 2026-12-31 and OPTIONS|TURBO alone on Date */
    protected String createMod() throws Exception
    {
        // Picking domain1 moves the rows that follow from Serial to Date; the last row holds only
        // a specification.
        run( "select " + PRODUCT, "run cfgcreatemod.AFLProduct", "set tfModName MOD-1",
             "set tfStart 10", "set tfEnd 20", "click btnAdd",
             "pick domains domain1", "set tfStart 2026-1-1", "set tfEnd 2026-12-31", "click btnAdd",
             "set tfSpec OPTIONS|TURBO", "click btnAdd", "click btnOK" );
        // Index 0 is MOD-1 only because the group mod has no modifications before this one is
        // created.
        return modifications()[0].getObjectUUID();
    }
}
