/*
 * Builds shelter URIs: the list, one shelter by id, and its predictions. getShelterId parses the
 * second path segment, so it serves both per-shelter forms but throws on the bare list URI.
 */
package com.calvitor.startran.provider;

import android.net.Uri;

public class SheltersUri {
    public static final Uri CONTENT_URI = TransitContract.CONTENT_URI.buildUpon().appendPath("shelters").build();

    public static Uri getShelterUri(long shelter_id) { return CONTENT_URI.buildUpon().appendPath(Long.toString(shelter_id)).build(); }

    public static Uri getPredictionsUri(long shelter_id) {
        return CONTENT_URI.buildUpon().appendPath(Long.toString(shelter_id)).appendPath("predictions").build();
    }

    public static int getShelterId(Uri uri) {
        return Integer.parseInt(uri.getPathSegments().get(1));
    }
}
