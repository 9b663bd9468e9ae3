// Stand-in for Google Analytics v2's GoogleAnalytics: nothing is logged or sent anywhere.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }
}
