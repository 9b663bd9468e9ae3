/*
 * Tracks one vehicle's map marker and the route and next-two-stop text its balloon shows. No
 * marker exists until addTo runs. setPosition only stores the point, and the next addTo either
 * creates the marker there or moves and re-icons the existing one. remove takes the marker off the
 * map and clears it, so a later addTo creates a new marker. showBalloon and remove need a marker
 * and so must come after addTo.
 */
package app.balloon;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calvitor.startran.R;

/**
 * One vehicle's marker and the data its balloon shows. The marker's title is "VehicleMarker" and
 * its snippet the vehicle id. nextShelterName and nextEta are the next stop and its ETA,
 * secondShelterName and secondEta the second stop and its ETA.
 */
public class VehicleBalloonBinder {

	public Marker marker;
	public int vehicleId;
	public int routeLognum;
	public String nextShelterName;
	public String nextEta;
	public String secondShelterName;
	public String secondEta;
	private LatLng position;

	/**
	 * This must be set before the first addTo, because MarkerOptions reads it when the marker is
	 * created.
	 */
	public void setPosition(LatLng position) {
		this.position = position;
	}

	// Adds the marker, or moves the existing one to the current position with the given icon.
	public void addTo(BitmapDescriptor icon, GoogleMap map) {
		if (marker == null) {
			// The snippet is fixed when the marker is created. Changing vehicleId later does not
			// update the snippet.
			marker = map.addMarker(new MarkerOptions().position(position).title("VehicleMarker")
					.snippet(String.valueOf(vehicleId)).icon(icon));
		} else {
			marker.setPosition(position);
			marker.setIcon(icon);
		}
	}

	// Refreshes the balloon with the current data when it is open.
	public void showBalloon() {
		if (marker.isInfoWindowShown())
			marker.showInfoWindow();
	}

	public void remove() {
		// remove needs a marker. Clearing the field afterwards lets addTo create a new one.
		marker.remove();
		marker = null;
	}

	public void bind(View view) {
		// routeLognum is an int and so never null, which means the route line is always filled.
		setText(view, R.id.balloon_vehicle_route, "Route ", String.valueOf(routeLognum));
		setText(view, R.id.balloon_vehicle_next_stop, "Next Stop: ", nextShelterName);
		setText(view, R.id.balloon_vehicle_next_eta, "ETA: ", nextEta);
		// When secondShelterName or secondEta is null, setText blanks only that line and leaves
		// the other lines filled.
		setText(view, R.id.balloon_vehicle_second_stop, "2nd Stop: ", secondShelterName);
		setText(view, R.id.balloon_vehicle_second_eta, "ETA: ", secondEta);
	}

	// A vehicle without a second stop leaves those lines empty.
	private static void setText(View view, int id, String label, String value) {
		((TextView) view.findViewById(id)).setText(value == null ? "" : label + value);
	}
}
