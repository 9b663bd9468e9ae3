/*
 * Content URI for route update data, the provider's route_updates path.
 */
package com.calvitor.startran.provider;

import android.net.Uri;

public class RouteUpdatesUri {
    public static final Uri CONTENT_URI = TransitContract.CONTENT_URI.buildUpon().appendPath("route_updates").build();
}
