package app.routes;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.calvitor.startran.global.Utils;

/**
 * One-off recenter on the user's location, posted to the main thread.
 */
class CenterOnLocationTask implements Runnable
{
	// host map fragment
	final MapFragment mapFragment;

	CenterOnLocationTask(MapFragment mapFragment)
	{
		this.mapFragment = mapFragment;
	}
	
	@Override
	public void run()
	{
		// move the map to the user's location
		try
		{
			Location lastLocation = mapFragment.map.getMyLocation();
			
			// The location is null until the location layer has a fix, and then the camera stays
			// put.
			if (lastLocation != null)
			{
				LatLng latlng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
	
				// center the map at the user location
				mapFragment.map.animateCamera(CameraUpdateFactory.newLatLng(latlng));
			}
		}
		catch (Exception e)
		{
			Utils.logError("MapFragment", e);
		}
	}

}
