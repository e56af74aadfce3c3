// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.catjdialog;

/** A grid constraint; the stand-in does no layout. */
public class GC
{
    public GC( int x, int y, int width, int height, int anchor, int fill )
    {
    }
}
