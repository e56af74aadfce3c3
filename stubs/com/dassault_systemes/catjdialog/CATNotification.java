// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.catjdialog;

/** An event of a widget, as its callbacks receive it. */
public class CATNotification
{
}
