// Stand-in for Google Play services' VisibleRegion: the four corners and the bounds of the map's
// visible area, written to and read back from a Parcel (writeToParcel, VisibleRegion.a.a(parcel)).
package com.google.android.gms.maps.model;

import android.os.Parcel;

/**
 * Unlike the Play services class, it lacks equals and hashCode, so regions with matching corners
 * compare unequal.
 */
public final class VisibleRegion {

    /** Reads back what writeToParcel wrote. */
    public static final FromParcel a = new FromParcel();

    public final LatLng nearLeft;
    public final LatLng nearRight;
    public final LatLng farLeft;
    public final LatLng farRight;
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight, LatLngBounds latLngBounds) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
        this.latLngBounds = latLngBounds;
    }

    public void writeToParcel(Parcel out, int flags) {
        nearLeft.writeToParcel(out, flags);
        nearRight.writeToParcel(out, flags);
        farLeft.writeToParcel(out, flags);
        farRight.writeToParcel(out, flags);
        latLngBounds.southwest.writeToParcel(out, flags);
        latLngBounds.northeast.writeToParcel(out, flags);
    }

    public static final class FromParcel {
        FromParcel() {
        }

        public VisibleRegion a(Parcel in) {
            LatLng nearLeft = LatLng.a.a(in);
            LatLng nearRight = LatLng.a.a(in);
            LatLng farLeft = LatLng.a.a(in);
            LatLng farRight = LatLng.a.a(in);
            LatLng southwest = LatLng.a.a(in);
            LatLng northeast = LatLng.a.a(in);
            return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(southwest, northeast));
        }
    }
}
