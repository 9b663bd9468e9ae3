/*
 * Static helpers for showing toasts from any thread, logging, finding text positions and detecting
 * small screens. Debug messages go through logMessage, which discards them, while errors go
 * through logException, which prints only at Log.ERROR.
 */
package com.calvitor.startran.global;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

/**
 * The general class that contains global methods 
 *
 */
public class Utils {

    public static void showToast(Activity activity, String text) {
        ToastRunnable toastRunnable =new ToastRunnable(activity, text);
        logDebug("Util", "Sending Toast: " + text);
        activity.runOnUiThread(toastRunnable);
    }

    public static void logDebug(String tagName, String message) {
        logMessage(tagName, message, Log.DEBUG);
    }

    public static void logError(String tagName, Exception e) {
        logException(tagName, e, Log.ERROR);
    }

    public static void logException(String tagName, Exception e, int logLevel) {
        // Only Log.ERROR is printed; other levels are dropped.
        if (logLevel == Log.ERROR) {
            Log.println(logLevel, tagName, "ERROR: " + e.getClass().toString() + " - " + e.getMessage());
        }
    }

    public static void logMessage(String tagName, String message, int logLevel) {
        // Message logging is disabled.
    }

    public static int findIndexAfter(String message, String searchString, int at) {
        int index = message.indexOf(searchString, at);
        // A match at index 0 is not advanced, so a search string found at the very start returns 0
        // rather than the index after it, and -1 for no match passes through. For "ab=cd" with "="
        // from 0: indexOf gives 2, and the result is 3.
        if(index>0) index += searchString.length();
        return index;
    }

    public static boolean isSmallScreen(Context c) {
        int screenLayout = c.getResources().getConfiguration().screenLayout;
        int screenSize = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return (screenSize <= Configuration.SCREENLAYOUT_SIZE_NORMAL);
    }
}
