/*
 * Holds one shelter's map marker and the name and route text its info window shows. The
 * constructor places the marker at once. setIcon only stores the icon, which reaches the map on
 * the next addTo. The snippet carries the shelter id as text, so code holding only a Marker can
 * find the shelter. bind copies the public fields into a balloon view, so they must be set before
 * the balloon is shown or refreshed.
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
 * One shelter's marker and the data its balloon shows. The marker's title is "ShelterMarker" and
 * its snippet the shelter id, which BalloonInfoWindowAdapter and the click listeners read back.
 */
public class ShelterBalloonBinder {

	public Marker marker;
	public int shelterId;
	public String name;
	public String routeLognums;
	public boolean isNext;
	public boolean isSecond;
	private LatLng position;
	private BitmapDescriptor icon;

	/**
	 * The map must not be null, since the marker is created here.
	 */
	public ShelterBalloonBinder(GoogleMap map, int shelterId, LatLng position, BitmapDescriptor icon) {
		this.shelterId = shelterId;
		this.position = position;
		this.icon = icon;
		addTo(map);
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}

	// Puts the marker on the map with the current icon; an existing marker only changes its icon.
	public void addTo(GoogleMap map) {
		// marker is null only on the first call. Later calls keep the position and change only the
		// icon.
		if (marker == null)
			marker = map.addMarker(new MarkerOptions().position(position).title("ShelterMarker")
					.snippet(String.valueOf(shelterId)).icon(icon));
		else
			marker.setIcon(icon);
	}

	// Refreshes the balloon with the current data when it is open.
	public void showBalloon() {
		// Calling showInfoWindow on a window that is already open makes the map ask for its
		// content again, which picks up changed fields.
		if (marker.isInfoWindowShown())
			marker.showInfoWindow();
	}

	/**
	 * The view must contain both text ids, because each lookup is cast and used directly.
	 */
	public void bind(View view) {
		((TextView) view.findViewById(R.id.balloon_shelter_name)).setText(name);
		((TextView) view.findViewById(R.id.balloon_shelter_routes)).setText("Routes: " + routeLognums);
	}
}
