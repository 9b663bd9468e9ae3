/*
 * Handles marker taps: it first resets route overlays through refreshRoutes, then, by marker
 * title, has the vehicle overlay broadcast the vehicle's route and tells the shelter overlay which
 * vehicle was chosen, or has the shelter overlay broadcast the shelter's route; the snippet is the
 * numeric id.
 */
package app.routes;

import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class MarkerClickListener implements GoogleMap.OnMarkerClickListener
{
	// host map fragment
	final MapFragment mapFragment;
	
	MarkerClickListener(MapFragment mapFragment)
	{
		this.mapFragment = mapFragment;
	}

	@Override
	public boolean onMarkerClick(Marker marker)
	{
		Log.e("MapFragment", "Marker Click");

		// clear the route overlays
		mapFragment.refreshRoutes();
		
		if (marker.getTitle().equals("VehicleMarker"))
		{
			EasyTracker.getTracker().sendEvent("map_action", "marker_click", "vehicle_" + marker.getSnippet(), 1L);
			
			mapFragment.vehicleOverlay.broadcastRoute(Integer.valueOf(marker.getSnippet()).intValue());
			mapFragment.shelterOverlay.onVehicleSelected(Integer.valueOf(marker.getSnippet()));
		}
		else if (marker.getTitle().equals("ShelterMarker"))
		{
			EasyTracker.getTracker().sendEvent("map_action", "marker_click", "shelter_" + marker.getSnippet(), 1L);
			
			mapFragment.shelterOverlay.broadcastRoute(Integer.valueOf(marker.getSnippet()).intValue());
		}
		
		// Returning false lets the map also run its default marker behaviour.
		return false;
	}
}
