/*
 * Handles taps on a marker's info window: the marker title picks vehicle or shelter, and the
 * snippet, used as the numeric id, is logged as an analytics event and passed to the host's
 * activity to open the details screen; markers with any other title are ignored.
 */
package app.routes;

import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener
{
	// host map fragment
	final MapFragment mapFragment;
	
	InfoWindowClickListener(MapFragment mapFragment)
	{
		this.mapFragment = mapFragment;
	}
	
	@Override
	public void onInfoWindowClick(Marker marker)
	{
		Log.e("MapFragment", "Info Click");
		
		// click on the vehicle
		if (marker.getTitle().equals("VehicleMarker"))
		{
			EasyTracker.getTracker().sendEvent("map_action", "info_click", "vehicle_" + marker.getSnippet(), 1L);
			// Integer.valueOf throws NumberFormatException if the snippet is not numeric.
			mapFragment.homeActivity.showVehicleDetails(Integer.valueOf(marker.getSnippet()));
		}
		else if (marker.getTitle().equals("ShelterMarker"))
		{
			EasyTracker.getTracker().sendEvent("map_action", "info_click", "shelter_" + marker.getSnippet(), 1L);
			mapFragment.homeActivity.showShelterDetails(Integer.valueOf(marker.getSnippet()));
		}
	}
}
