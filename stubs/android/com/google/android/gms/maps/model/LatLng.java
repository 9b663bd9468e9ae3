// Stand-in for Google Play services' LatLng: a latitude/longitude pair in degrees, written to and
// read back from a Parcel (writeToParcel, LatLng.a.a(parcel)) for the map delegates.
package com.google.android.gms.maps.model;

import android.os.Parcel;

public final class LatLng {

    /** Reads back what writeToParcel wrote. */
    public static final FromParcel a = new FromParcel();

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Stored as given; Play services clamps latitude to -90..90 and wraps longitude into
        // -180..180.
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLng))
            return false;
        LatLng other = (LatLng) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.valueOf(latitude).hashCode() + Double.valueOf(longitude).hashCode();
    }

    public static final class FromParcel {
        FromParcel() {
        }

        public LatLng a(Parcel in) {
            double latitude = in.readDouble();
            return new LatLng(latitude, in.readDouble());
        }
    }
}
