// Stand-in for Google Play services' CameraPosition: where the map's camera looks (target) and
// its zoom level, as GoogleMap.getCameraPosition() reports it.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
