/*
 * Wraps LocalBroadcastManager so callers can send an in-process "refresh" broadcast carrying a
 * status message and an integer update type. Receivers read them back through STATUS_EXTRA and
 * TYPE_EXTRA.
 */
package com.calvitor.startran.global;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class LocalBroadcaster {
    private final Context context;

    public static final String REFRESH_ACTION = "refresh";

    public static final String STATUS_EXTRA = "status";
    public static final String TYPE_EXTRA = "type";

    public LocalBroadcaster(Context context) {
        this.context = context;
    }

    public void sendStatus(String message, int updateType ) {
        broadcastIntent(REFRESH_ACTION, message, updateType );
    }

    private void broadcastIntent(String action, String message, int updateType ) {
        Intent broadcastIntent = new Intent(action);
        // A null message leaves the status extra out entirely, while the type extra is always set.
        if (message != null)
            broadcastIntent.putExtra(STATUS_EXTRA, message);
        broadcastIntent.putExtra(TYPE_EXTRA, updateType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }
}
