// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.catjdialog;

/** The rows of a table, found by their key; the table reads them each time it is shown. */
public abstract class CATKeyTableModel
{
    public abstract String getCell( String rowKey, int column );

    public abstract int getColumnCount();

    public abstract String getColumnTitle( int index );

    public abstract int getKeyCount();

    public abstract boolean isColumnSortable( int index );

    public abstract void getKeys( int from, String[] buffer );

    public void refreshContent()
    {
    }

    /** The keys of the rows, in order */
    public String[] keys()
    {
        String[] keys = new String[getKeyCount()];
        getKeys( 0, keys );
        return keys;
    }
}
