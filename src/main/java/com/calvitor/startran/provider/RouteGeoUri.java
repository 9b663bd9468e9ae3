/*
 * Content URI for the route geometry data, the provider's route_geo path.
 */
package com.calvitor.startran.provider;

import android.net.Uri;

public class RouteGeoUri {
    public static final Uri CONTENT_URI = TransitContract.CONTENT_URI.buildUpon().appendPath("route_geo").build();
}
