package app.ui.balloon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.calvitor.startran.R;
import com.calvitor.startran.global.DisplayScale;

import app.balloon.ShelterBalloonBinder;
import app.balloon.VehicleBalloonBinder;
import app.overlay.ShelterItemizedOverlay;
import app.overlay.VehicleItemizedOverlay;

/**
 * Builds marker popups by switching on marker.getTitle(): "VehicleMarker" and "ShelterMarker" each pick a
 * layout and a binder from a static map in the matching overlay.
 */
public class BalloonInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	Context context;

	public BalloonInfoWindowAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Builds the popup at any display density. For any other getTitle() value it returns null.
	 */
	@Override
	public View getInfoContents(Marker marker) {
		LayoutInflater inflater = null;
		View popupView = null;

		if (marker.getTitle().equals("VehicleMarker")) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A null parent with attachToRoot false returns the layout root unattached, so the
			// caller can place it.
			popupView = inflater.inflate(R.layout.balloon_vehicle, null, false);

			// The lookup finds an entry only if the map was keyed with the same integer that
			// marker.getSnippet() returns.
			VehicleBalloonBinder binder = VehicleItemizedOverlay.vehicles
					.get(Integer.valueOf(marker.getSnippet()));
			binder.bind(popupView);
		} else if (marker.getTitle().equals("ShelterMarker")) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = inflater.inflate(R.layout.balloon_shelter, null, false);

			ShelterBalloonBinder binder = ShelterItemizedOverlay.shelters
					.get(Integer.valueOf(marker.getSnippet()));
			binder.bind(popupView);
		}
		
		return popupView;
	}

	/**
	 * Example: at density 2.0 this returns null, while at 3.0 it inflates the same layouts as getInfoContents()
	 * and adds the bubble background; for any other getTitle() value it returns null.
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		// Custom bubble frame only on high-density displays
		if (DisplayScale.density < 3.0f)
			return null;

		View popupView = getInfoContents(marker);

		if (popupView != null)
			popupView.setBackgroundResource(R.drawable.custom_info_bubble);

		return popupView;
	}

}
