package app.routes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import app.overlay.DirectionPathOverlay;
import com.calvitor.startran.global.Utils;
import com.calvitor.startran.provider.RouteColumns;
import com.calvitor.startran.provider.RoutesUri;

class MapActionReceiver extends BroadcastReceiver
{
	
	// host map fragment
	final MapFragment mapFragment;

	MapActionReceiver(MapFragment mapFragment)
	{
		this.mapFragment = mapFragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Bundle b = intent.getExtras();
		if (b == null)
		{
			// Missing extras read as 0 or absent, which every branch below treats as no request.
			b = new Bundle();
		}
		
		// incoming vehicle request
		int vehicleId = b.getInt("vehicle_id");
		int shelterId = b.getInt("shelter_id");

		// route lognums
		String routeLogNums = null;
		if (b.containsKey("route_lognums"))
		{
			routeLogNums = b.get("route_lognums").toString();
		}

		// reset
		if (intent.getBooleanExtra("reset", false))
		{
			// clear the path overlays
			this.mapFragment.clearRouteOverlays();
			
			// remove the filter
			this.mapFragment.routesFiltered = false;
			this.mapFragment.selectedLogNums = null;
			this.mapFragment.vehicleOverlay.filterByLognums(null);
			this.mapFragment.shelterOverlay.filterByLognums(null);
		}

		// center the vehicle
		if (vehicleId > 0)
		{
			// center on the vehicle
			this.mapFragment.vehicleOverlay.focusVehicle(vehicleId);
		}

		// center an shelter
		if (shelterId > 0)
		{
			// focus on the shelter
			this.mapFragment.shelterOverlay.focusShelter(shelterId);
		}

		// hide the normal vehicle and shelter overlays
		// if a new set of route is requested
		if (routeLogNums != null && !this.mapFragment.routesFiltered)
		{
			// While filtered, new route requests are ignored until a reset clears routesFiltered.
			// The reset runs earlier in this method, so one intent can do both.
			Utils.logDebug("MapFragment", "LogNums: " + routeLogNums);
			
			// clear out the direction path overlay
			this.mapFragment.clearRouteOverlays();
			
			// add the direction overlays according to the log nums
			String[] nums = routeLogNums.split(",");
			for (String num : nums)
			{
				// Each entry must parse as an int; a non-numeric or empty entry throws
				// NumberFormatException. Inserting at 0 leaves the list in reverse request order.
				DirectionPathOverlay dpOverlay = new DirectionPathOverlay(this.mapFragment.getActivity(), this.mapFragment.map, Integer.parseInt(num));
				this.mapFragment.routeOverlays.add(0, dpOverlay);
			}
			
			// center on those routes
			if (intent.getBooleanExtra("gps_center", false))
			{
				// The lognums go into the selection as written, so they must be a plain comma
				// separated number list.
				Cursor cursor = this.mapFragment.getActivity().getContentResolver().query(RoutesUri.CONTENT_URI, RouteColumns.routeColumns, "route_lognum in (" + routeLogNums + ")", null, null);
				try
				{
					Utils.logDebug("MapFragment", "GEO POINTS: " + cursor.getCount());
					
					// entire bounding box variables
					int fullNorth = 0;
					int fullSouth = 0;
					int fullEast = 0;
					int fullWest = 0;
					
					// the bounding box of each route
					int northernBound;
					int southernBound;
					int easternBound;
					int westernBound;
					
					
					for (int i = 0; i < cursor.getCount(); i++)
					{
						cursor.moveToPosition(i);
						
						northernBound = cursor.getInt(8);
						southernBound = cursor.getInt(9);
						easternBound = cursor.getInt(10);
						westernBound = cursor.getInt(11);
						
						// any of the route box coordinates is null
						if (northernBound == 0 || southernBound == 0 || easternBound == 0 || westernBound == 0)
						{
							// 0 marks a missing bound, so routes with any zero side are left out
							// of the box.
							continue;
						}
						
						// The box is the union of route boxes in microdegrees: highest north and
						// east, lowest south and west, with 0 meaning not set yet. Routes spanning
						// 40800000..40820000 and 40790000..40830000 give 40790000..40830000.
						if (northernBound > fullNorth)
						{
							fullNorth = northernBound;
						}
						else if (fullNorth == 0)
						{
							fullNorth = northernBound;
						}
						
						if (southernBound < fullSouth)
						{
							fullSouth = southernBound;
						}
						else if (fullSouth == 0)
						{
							fullSouth = southernBound;
						}
						
						if (easternBound > fullEast)
						{
							fullEast = easternBound;
						}
						else if (fullEast == 0)
						{
							fullEast = easternBound;
						}
						
						if (westernBound < fullWest || fullWest == 0)
						{
							fullWest = westernBound;
						}
					}
					
					if (fullNorth != 0 && fullSouth != 0 && fullEast != 0 && fullWest != 0)
					{
						// center or focus on the route
						LatLng southwest = new LatLng((double) fullSouth / 1000000, (double) fullWest / 1000000);
						LatLng northeast = new LatLng((double) fullNorth / 1000000, (double) fullEast / 1000000);
						LatLngBounds bounds = new LatLngBounds(southwest, northeast);
						// Uses 40 pixels of padding. newLatLngBounds with padding needs the map
						// view already laid out.
						this.mapFragment.map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 40));
					}
				}
				finally
				{
					cursor.close();
				}
			}

			// extra center on the route(s),
			// filter out all the other routes and shelters
			// except for the selected
			if (intent.getBooleanExtra("hide_extra", false))
			{
				// set the variables
				this.mapFragment.routesFiltered = true;
				// Keeping the lognums and the filtered flag lets refreshRoutes leave these paths
				// in place.
				this.mapFragment.selectedLogNums = routeLogNums;

				// filter out the vehicle and shelter overaly
				this.mapFragment.vehicleOverlay.filterByLognums(routeLogNums);
				this.mapFragment.shelterOverlay.filterByLognums(routeLogNums);
			}
		}
	}

}
