/*
 * Builds vehicle URIs for the list and for one vehicle by id. getVehicleId parses the second path
 * segment, which TransitProvider uses to filter single-vehicle queries.
 */
package com.calvitor.startran.provider;

import android.net.Uri;

public class VehiclesUri {
    public static final Uri CONTENT_URI = TransitContract.CONTENT_URI.buildUpon().appendPath("vehicles").build();

    public static Uri getVehicleUri(long vehicle_id) {
        return CONTENT_URI.buildUpon().appendPath(Long.toString(vehicle_id)).build();
    }

    public static int getVehicleId(Uri uri) {
        return Integer.parseInt(uri.getPathSegments().get(1));
    }
}
