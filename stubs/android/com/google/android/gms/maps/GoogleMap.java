// Stand-in for Google Play services' GoogleMap: keeps the markers and polylines put on it, the
// camera position, the listeners and info-window adapter it is given, and reads my-location from
// Android's LocationManager. Nothing is drawn: the host plays taps with tapMarker, tapMap and
// tapInfoWindow, and reads the map with getMarkers, getPolylines, getInfoWindowView and
// getCameraPosition.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final Context context;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private Marker infoWindowMarker;
    private View infoWindowView;

    public GoogleMap(Context context) {
        this.context = context;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
    }

    /** Moves at once: there is no animation to play. */
    public void animateCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** With my-location on, the device's last known location from any enabled provider; else null. */
    public Location getMyLocation() {
        // Play services' GoogleMap throws IllegalStateException when the my-location layer is off;
        // it does not return null.
        if (!myLocationEnabled)
            return null;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null)
                return location;
        }
        return null;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    /** Marker.remove: takes the marker and its open info window off the map. */
    public void remove(Marker marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
    }

    /** Polyline.remove. */
    public void remove(Polyline polyline) {
        polylines.remove(polyline);
    }

    /**
     * Marker.showInfoWindow: closes any other info window and opens this marker's, with the view from
     * the adapter's getInfoWindow, or its getInfoContents when that gives null.
     */
    public void showInfoWindow(Marker marker) {
        // Differs from Play services in three ways. With no adapter, or with both adapter methods
        // giving null, the view stays null, where Play services draws a default window with the
        // title and snippet. A getInfoContents view is kept bare, not set in the default frame. A
        // marker that is not visible still opens its window, where Play services shows it only for
        // visible markers.
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null)
                view = infoWindowAdapter.getInfoContents(marker);
        }
        infoWindowMarker = marker;
        infoWindowView = view;
    }

    /** Marker.hideInfoWindow: closes the marker's info window when it is the open one. */
    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
            infoWindowView = null;
        }
    }

    /** The marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** For the host: the open info window's view, or null. */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    /** For the host: the markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<Marker>(markers);
    }

    /** For the host: the polylines on the map, in the order they were added. */
    public List<Polyline> getPolylines() {
        return new ArrayList<Polyline>(polylines);
    }

    /**
     * For the host, a tap on a marker: the click listener first; unless it returns true, the map
     * centres on the marker and opens its info window.
     */
    public void tapMarker(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker))
            return;
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        marker.showInfoWindow();
    }

    /** For the host, a tap on the map away from any marker. */
    public void tapMap(LatLng latLng) {
        if (onMapClickListener != null)
            onMapClickListener.onMapClick(latLng);
    }

    /** For the host, a tap on the open info window. */
    public void tapInfoWindow() {
        if (infoWindowMarker != null && onInfoWindowClickListener != null)
            onInfoWindowClickListener.onInfoWindowClick(infoWindowMarker);
    }
}
