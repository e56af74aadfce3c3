// Stand-in for ENOVIA LCA, not its API: written from this project's calls only.
package com.dassault_systemes.pprnblcabase.controller;

import com.dassault_systemes.catjdialog.CATDialog;
import com.dassault_systemes.catjdialog.CATNotification;
import com.dassault_systemes.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

public class LCABaseDialogController extends LCABaseController
{
    public void onCreate( CATDialog dialog, CATNotification notification, Object data )
    {
        init( dialog, notification, data );
    }

    /** The host refreshes its views of the object; the stand-in has no other view to refresh */
    public void raiseObjectUpdatedNotification( ENOVIDataObject object )
    {
    }
}
