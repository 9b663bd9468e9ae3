// Stand-in for Google Analytics v2's GoogleAnalytics: holds the debug flag; nothing is sent anywhere.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();
    private boolean debug;

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
