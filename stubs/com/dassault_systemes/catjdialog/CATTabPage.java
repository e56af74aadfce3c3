// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.catjdialog;

import java.util.LinkedHashMap;
import java.util.Map;

/** Tabs, each shown by the child frame of the same name; the first tab added is selected. */
public class CATTabPage extends CATDialog
{
    private final Map<String, String> _tabs = new LinkedHashMap<String, String>();
    private String _selection;

    public CATTabPage( CATDialog parent, String name )
    {
        super( parent, name );
    }

    public CATNotification getTabActivatedNotification()
    {
        return getEvent();
    }

    public void addTab( String name )
    {
        _tabs.put( name, name );
        if ( _selection == null )
            _selection = name;
    }

    public void setTabTitle( String name, String title )
    {
        _tabs.put( name, title );
    }

    public String getSelection()
    {
        return _selection;
    }

    /** Selects a tab; false when there is no such tab */
    public boolean select( String name )
    {
        if ( !_tabs.containsKey( name ) )
            return false;
        _selection = name;
        return true;
    }

    protected boolean shows( CATDialog child )
    {
        return !_tabs.containsKey( child.getName() ) || child.getName().equals( _selection );
    }

    protected String state()
    {
        StringBuilder tabs = new StringBuilder();
        for ( Map.Entry<String, String> tab : _tabs.entrySet() )
            tabs.append( ' ' ).append( tab.getKey().equals( _selection ) ? "*" : "" ).append( tab.getKey() ).append( '=' ).append( tab.getValue() );
        return tabs.toString();
    }
}
