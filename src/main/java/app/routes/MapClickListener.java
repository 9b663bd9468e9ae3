/*
 * Responds to a tap on the map by calling refreshRoutes, which drops unfiltered route path
 * overlays and stops shelter overlay loading.
 */
package app.routes;

import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class MapClickListener implements GoogleMap.OnMapClickListener
{
	// host map fragment
	final MapFragment mapFragment;
	
	MapClickListener(MapFragment mapFragment)
	{
		this.mapFragment = mapFragment;
	}
	
	@Override
	public void onMapClick(LatLng latLng)
	{
		Log.e("MapFragment", "Map Click");

		// refresh the routes
		mapFragment.refreshRoutes();
	}
}
