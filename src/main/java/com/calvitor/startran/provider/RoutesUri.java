/*
 * Builds route URIs: the list, one route by id, and its points. getRouteId parses the second path
 * segment, so it serves both per-route forms but throws on the bare list URI.
 */
package com.calvitor.startran.provider;

import android.net.Uri;

public class RoutesUri {
    public static final Uri CONTENT_URI = TransitContract.CONTENT_URI.buildUpon().appendPath("routes").build();

    public static Uri getRouteUri(long routeId) {
        return CONTENT_URI.buildUpon().appendPath(Long.toString(routeId)).build();
    }

    public static Uri getRoutePointsUri(long routeId) {
        return CONTENT_URI.buildUpon().appendPath(Long.toString(routeId)).appendPath("route_points").build();
    }

    public static int getRouteId(Uri uri) {
        return Integer.parseInt(uri.getPathSegments().get(1));
    }
}
