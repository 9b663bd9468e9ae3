// Stand-in for Google Analytics v2's EasyTracker: counts the activities it is told about and hands
// out the one Tracker; nothing is sent anywhere.
package com.google.analytics.tracking.android;

import android.app.Activity;

public class EasyTracker {

    private static final EasyTracker INSTANCE = new EasyTracker();
    private static final Tracker TRACKER = new Tracker();
    private int activeActivities;

    public static EasyTracker getInstance() {
        return INSTANCE;
    }

    public static Tracker getTracker() {
        return TRACKER;
    }

    public void activityStart(Activity activity) {
        activeActivities++;
    }

    public void activityStop(Activity activity) {
        activeActivities--;
    }

    /** Nothing is queued, so there is nothing to send. */
    public void dispatch() {
    }
}
