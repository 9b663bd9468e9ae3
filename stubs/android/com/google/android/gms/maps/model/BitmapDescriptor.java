// Stand-in for Google Play services' BitmapDescriptor: a marker icon, kept as the drawable
// resource id it was made from (BitmapDescriptorFactory.fromResource).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** For the host: the drawable this icon shows. */
    public int getResourceId() {
        return resourceId;
    }
}
