// Stand-in for Google Analytics v2's Tracker: keeps the screen views and events it is given, in
// memory, where a test can read them; nothing is sent anywhere.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public class Tracker {

    /** "view:<name>" or "event:<category>/<action>/<label>/<value>", oldest first. */
    public final List<String> hits = new ArrayList<String>();

    public void sendView(String screenName) {
        hits.add("view:" + screenName);
    }

    public void sendEvent(String category, String action, String label, Long value) {
        hits.add("event:" + category + "/" + action + "/" + label + "/" + value);
    }
}
