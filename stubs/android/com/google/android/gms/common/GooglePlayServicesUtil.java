// Stand-in for Google Play services' GooglePlayServicesUtil: reports the services as available
// (result 0) and, for any other result, gives a plain cancelable Dialog.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    /** The stand-in is always there: 0 means available. */
    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    /** A plain dialog; the request code is unused since there is nothing to install. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode,
            DialogInterface.OnCancelListener cancelListener) {
        // Gives a dialog for any code, even 0, where Play services gives null for codes it cannot
        // resolve.
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("Google Play services error " + errorCode);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }
}
