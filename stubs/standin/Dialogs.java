// Stand-in for ENOVIA LCA's dialog loader, not its API.
package standin;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATDialogBox;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.catjsystem.CATSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Opens dialog name from the resource dialog/name.properties: controller=class; widget.name=class [parent];
 * callback.widget=method (the widget's own event calls the controller's method); any other key is a text.
 */
public class Dialogs
{
    /** The resource's entries, in their order */
    public static Map<String, String> texts( String dialog )
    {
        Map<String, String> entries = new LinkedHashMap<String, String>();
        InputStream in = Dialogs.class.getResourceAsStream( "/dialog/" + dialog + ".properties" );
        if ( in == null )
            throw new IllegalArgumentException( "no dialog " + dialog );
        try ( BufferedReader reader = new BufferedReader( new InputStreamReader( in, "UTF-8" ) ) )
        {
            for ( String line; ( line = reader.readLine() ) != null; )
            {
                int equals = line.indexOf( '=' );
                if ( !line.trim().startsWith( "#" ) && equals > 0 )
                    entries.put( line.substring( 0, equals ).trim(), line.substring( equals + 1 ).trim() );
            }
        }
        catch ( IOException e )
        {
            throw new IllegalStateException( e );
        }
        return entries;
    }

    /**
     * Builds the dialog on top of the session's stack: the box (into _dialogBox), each widget (into its _name
     * field), the callbacks; then calls the controller's onCreate.
     */
    public static CATDialogBox stack( CATSession session, String dialog, String parameters )
    {
        Map<String, String> entries = texts( dialog );
        CATDialogBox box = new CATDialogBox( session, dialog, parameters, entries );
        try
        {
            Object controller = Class.forName( entries.get( "controller" ) ).newInstance();
            box.setController( controller );
            setField( controller, "_dialogBox", box );
            for ( Map.Entry<String, String> entry : entries.entrySet() )
            {
                if ( !entry.getKey().startsWith( "widget." ) )
                    continue;
                String name = entry.getKey().substring( "widget.".length() );
                String[] kind = entry.getValue().split( "\\s+" );
                CATDialog parent = kind.length > 1 ? box.find( kind[1] ) : box;
                Object widget = Class.forName( "com.dassault_systemes.catjdialog." + kind[0] )
                        .getConstructor( CATDialog.class, String.class ).newInstance( parent, name );
                setField( controller, "_" + name, widget );
            }
            for ( Map.Entry<String, String> entry : entries.entrySet() )
            {
                if ( !entry.getKey().startsWith( "callback." ) )
                    continue;
                CATDialog widget = box.find( entry.getKey().substring( "callback.".length() ) );
                widget.addCallback( widget.getEvent(), controller, entry.getValue(), widget );
            }
            session.getDialogs().add( box );
            controller.getClass().getMethod( "onCreate", CATDialog.class, CATNotification.class, Object.class )
                    .invoke( controller, box, box.getEvent(), null );
        }
        catch ( InvocationTargetException e )
        {
            throw new RuntimeException( e.getCause() );
        }
        catch ( ReflectiveOperationException e )
        {
            throw new IllegalStateException( "dialog " + dialog + ": " + e, e );
        }
        return box;
    }

    private static void setField( Object controller, String name, Object value ) throws IllegalAccessException
    {
        try
        {
            Field field = controller.getClass().getField( name );
            if ( field.getType().isInstance( value ) )
                field.set( controller, value );
        }
        catch ( NoSuchFieldException e )
        {
            // the controller does not hold this widget
        }
    }
}
