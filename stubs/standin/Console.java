// Stand-in for ENOVIA LCA's client, not its API: the console plays the user.
package standin;

import com.dassault_systemes.catjdialog.CATCheckBox;
import com.dassault_systemes.catjdialog.CATDateEditor;
import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATTabPage;
import com.dassault_systemes.catjdialog.CATTable;
import com.dassault_systemes.catjdialog.CATTextField;
import com.dassault_systemes.catjdialog.CATTree;
import com.dassault_systemes.catjsystem.CATSession;
import com.dassault_systemes.pprnblcabase.command.LCABaseCommand;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRObjectContext;
import com.dassault_systemes.pprnblcabase.pprcommand.PPRRuleContext;
import com.ds.lcajappbase.lcajappbase.rules.LCACommandRulePredicate;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * standin.Console store-file [script]: runs the script's lines, else standard input's, one verb a line:
 * select uuid, run command-class, rule rule-class, set widget text, click widget, pick widget key, show.
 */
public class Console
{
    private final CATSession _session;

    public Console( Server server )
    {
        _session = new CATSession( server );
    }

    public CATSession getSession()
    {
        return _session;
    }

    /** Runs one line and answers what it prints */
    public String execute( String line ) throws ReflectiveOperationException
    {
        String[] word = line.trim().split( "\\s+", 3 );
        String verb = word[0];
        if ( verb.length() == 0 || verb.startsWith( "#" ) )
            return "";
        if ( verb.equals( "select" ) )
        {
            _session.setSelected( _session.getServer().getObject( word[1] ) );
            return _session.getSelected() == null ? "no object " + word[1] + "\n" : "";
        }
        if ( verb.equals( "run" ) )
        {
            ( (LCABaseCommand) Class.forName( "com.ds.lcajconfig.lcacfgcmds.command." + word[1] ).newInstance() ).execute( _session );
            return "";
        }
        if ( verb.equals( "rule" ) )
        {
            LCACommandRulePredicate rule = (LCACommandRulePredicate) Class.forName( "com.ds.lcajconfig.lcacfgcmds.rule." + word[1] ).newInstance();
            return rule.evaluate( _session.getSelected(), new PPRRuleContext( _session ), new PPRObjectContext() ) + "\n";
        }
        CATDialogBox box = _session.getTopDialog();
        if ( box == null )
            return "no dialog\n";
        if ( verb.equals( "show" ) )
        {
            StringBuilder out = new StringBuilder();
            box.describe( out, "" );
            return out.toString();
        }
        CATDialog widget = box.find( word[1] );
        if ( widget == null )
            return "no widget " + word[1] + "\n";
        if ( !widget.isShown() || !widget.isEnabled() )
            return word[1] + " is hidden or disabled\n";
        String text = word.length > 2 ? word[2] : "";
        if ( verb.equals( "set" ) && widget instanceof CATTextField )
            ( (CATTextField) widget ).setText( text );
        else if ( verb.equals( "set" ) && widget instanceof CATDateEditor )
            ( (CATDateEditor) widget ).setText( text );
        else if ( verb.equals( "click" ) )
        {
            if ( widget instanceof CATCheckBox )
                ( (CATCheckBox) widget ).setState( !( (CATCheckBox) widget ).getState() );
            widget.fire( widget.getEvent() );
        }
        else if ( verb.equals( "pick" ) && ( widget instanceof CATTabPage && ( (CATTabPage) widget ).select( text )
                || widget instanceof CATTable && ( (CATTable) widget ).pick( text )
                || widget instanceof CATTree && ( (CATTree) widget ).pick( text ) ) )
            widget.fire( widget.getEvent() );
        else
            return "cannot " + verb + " " + word[1] + " " + text + "\n";
        return "";
    }

    public static void main( String[] args ) throws Exception
    {
        if ( args.length < 1 )
        {
            System.err.println( "usage: standin.Console store-file [script]" );
            System.exit( 2 );
        }
        Console console = new Console( Server.load( args[0] ) );
        try ( BufferedReader in = new BufferedReader( args.length > 1 ? new FileReader( args[1] ) : new InputStreamReader( System.in ) ) )
        {
            for ( String line; ( line = in.readLine() ) != null; )
            {
                System.out.println( "> " + line );
                try
                {
                    System.out.print( console.execute( line ) );
                }
                catch ( Exception e )
                {
                    System.out.println( "failed: " + e );
                }
                System.out.flush();
            }
        }
    }
}
