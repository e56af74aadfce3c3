// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.catjdialog;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * A widget of a dialog. It joins its parent, and so the dialog box at the root. Its own event (a button press,
 * a check box toggle, a pick) calls the callbacks added for it with (widget, notification, data).
 */
public class CATDialog
{
    private final CATDialog _parent;
    private final String _name;
    private final List<CATDialog> _children = new ArrayList<CATDialog>();
    private final CATNotification _event = new CATNotification();
    private final List<Object[]> _callbacks = new ArrayList<Object[]>();
    private boolean _visible = true;
    private boolean _enabled = true;
    protected String _title = "";

    public CATDialog( CATDialog parent, String name )
    {
        _parent = parent;
        _name = name;
        if ( parent != null )
            parent._children.add( this );
    }

    public String getName()
    {
        return _name;
    }

    public void setEnable( boolean enabled )
    {
        _enabled = enabled;
    }

    public void setVisibility( boolean visible )
    {
        _visible = visible;
    }

    public void setTitle( String title )
    {
        _title = title;
    }

    public void addCallback( CATNotification notification, Object target, String method, Object data )
    {
        _callbacks.add( new Object[] { notification, target, method, data } );
    }

    /** The notification of this widget's own event */
    public CATNotification getEvent()
    {
        return _event;
    }

    /** Calls the callbacks added for the notification; a failing callback's error goes on to the caller */
    public void fire( CATNotification notification )
    {
        for ( Object[] callback : new ArrayList<Object[]>( _callbacks ) )
        {
            if ( callback[0] != notification )
                continue;
            try
            {
                callback[1].getClass().getMethod( (String) callback[2], CATDialog.class, CATNotification.class, Object.class )
                        .invoke( callback[1], this, notification, callback[3] );
            }
            catch ( InvocationTargetException e )
            {
                throw new RuntimeException( e.getCause() );
            }
            catch ( ReflectiveOperationException e )
            {
                throw new RuntimeException( e );
            }
        }
    }

    /** Shown on screen: visible, and so is its parent, which shows it */
    public boolean isShown()
    {
        return _visible && ( _parent == null || ( _parent.isShown() && _parent.shows( this ) ) );
    }

    protected boolean shows( CATDialog child )
    {
        return true;
    }

    public boolean isEnabled()
    {
        return _enabled;
    }

    /** This widget or the first of its descendants with that name, else null */
    public CATDialog find( String name )
    {
        if ( _name.equals( name ) )
            return this;
        for ( CATDialog child : _children )
        {
            CATDialog found = child.find( name );
            if ( found != null )
                return found;
        }
        return null;
    }

    /** Prints this widget with its state, then its children, one line each */
    public void describe( StringBuilder out, String indent )
    {
        boolean hidden = !_visible || ( _parent != null && !_parent.shows( this ) );
        out.append( indent ).append( getClass().getSimpleName() ).append( ' ' ).append( _name ).append( state() );
        out.append( hidden ? " [hidden]" : "" ).append( _enabled ? "" : " [disabled]" ).append( '\n' );
        for ( CATDialog child : hidden ? new ArrayList<CATDialog>() : _children )
            child.describe( out, indent + "  " );
    }

    protected String state()
    {
        return _title == null || _title.length() == 0 ? "" : " \"" + _title + "\"";
    }
}
