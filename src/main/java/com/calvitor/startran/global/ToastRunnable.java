/*
 * Runnable that shows a long toast with a fixed message over the given activity; Utils.showToast
 * posts it to the UI thread to run there.
 */
package com.calvitor.startran.global;

import android.app.Activity;
import android.widget.Toast;

class ToastRunnable implements Runnable {

    private final Activity activity;
    private final String   message;

    ToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, this.message, Toast.LENGTH_LONG).show();
    }
}
