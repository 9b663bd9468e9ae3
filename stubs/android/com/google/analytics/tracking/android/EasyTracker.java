// Stand-in for Google Analytics v2's EasyTracker: hands out the one Tracker; activity starts and
// stops are not tracked, and nothing is sent anywhere.
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {

    private static final EasyTracker INSTANCE = new EasyTracker();
    private static final Tracker TRACKER = new Tracker();

    public static EasyTracker getInstance() {
        return INSTANCE;
    }

    public static Tracker getTracker() {
        return TRACKER;
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }

    /** Nothing is queued, so there is nothing to send. */
    public void dispatch() {
    }
}
