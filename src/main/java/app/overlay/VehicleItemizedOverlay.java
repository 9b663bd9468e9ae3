/*
 * Shows live vehicle markers on a Google map from a single cursor loader, id 2, optionally limited
 * to routes by lognum. Each result updates the shared static vehicles map. Rows flagged in column
 * 2, or with a route lognum above 2000, lose their marker. The rest get a heading icon, fresh stop
 * details and a redrawn balloon. Focusing a vehicle moves the camera and broadcasts its route
 * lognum locally.
 */
package app.overlay;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.calvitor.startran.R;
import com.calvitor.startran.global.Utils;
import com.calvitor.startran.provider.VehicleColumns;
import com.calvitor.startran.provider.VehiclesUri;
import app.balloon.VehicleBalloonBinder;

public class VehicleItemizedOverlay implements LoaderManager.LoaderCallbacks<Cursor> {

	private FragmentActivity activity;
	private GoogleMap map;
	/**
	 * Static map keyed by vehicle id, shared by every instance and kept across loads so markers
	 * are updated rather than recreated.
	 */
	public static SparseArray<VehicleBalloonBinder> vehicles = new SparseArray<VehicleBalloonBinder>(100);
	final BitmapDescriptor defaultIcon = BitmapDescriptorFactory.fromResource(R.drawable.vehicle);
	/**
	 * Eight heading icons, one per 45-degree step clockwise from north.
	 */
	final BitmapDescriptor dirNorth = BitmapDescriptorFactory.fromResource(R.drawable.vehicle_direction_000);
	final BitmapDescriptor dirNorthEast = BitmapDescriptorFactory.fromResource(R.drawable.vehicle_direction_045);
	final BitmapDescriptor dirEast = BitmapDescriptorFactory.fromResource(R.drawable.vehicle_direction_090);
	final BitmapDescriptor dirSouthEast = BitmapDescriptorFactory.fromResource(R.drawable.vehicle_direction_135);
	final BitmapDescriptor dirSouth = BitmapDescriptorFactory.fromResource(R.drawable.vehicle_direction_180);
	final BitmapDescriptor dirSouthWest = BitmapDescriptorFactory.fromResource(R.drawable.vehicle_direction_225);
	final BitmapDescriptor dirWest = BitmapDescriptorFactory.fromResource(R.drawable.vehicle_direction_270);
	final BitmapDescriptor dirNorthWest = BitmapDescriptorFactory.fromResource(R.drawable.vehicle_direction_315);
	
	public VehicleItemizedOverlay(FragmentActivity activity, GoogleMap map) {
		this.activity = activity;
		this.map = map;
		this.activity.getSupportLoaderManager().initLoader(2, null, this);
	}

	public void broadcastRoute(int vehicleId) {
		Intent intent = new Intent("map_change");
		// vehicleId must be loaded, or the lookup is null and this throws.
		intent.putExtra("route_lognums", vehicles.get(vehicleId).routeLognum);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}

	public void focusVehicle(int vehicleId) {
		VehicleBalloonBinder v = vehicles.get(vehicleId);
		// Unknown ids are ignored.
		if (v != null) {
			v.marker.showInfoWindow();
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(v.marker.getPosition(), 15));
			broadcastRoute(v.vehicleId);
			v.showBalloon();
			
		}	
	}

	public void filterByLognums(String lognums) {
		for (int i=0; i < vehicles.size(); i++) {
			VehicleBalloonBinder v = vehicles.get(vehicles.keyAt(i));
			// Markers leave the map before the array is cleared, so none stay drawn after the
			// reload.
			v.marker.remove();
			v.marker = null;
		}
		vehicles.clear();		

		// Null loads every vehicle; any other string becomes the route filter.
		if (lognums==null)
			activity.getSupportLoaderManager().restartLoader(2, null, this);
		else {
			Bundle args = new Bundle();
			args.putString("lognums", lognums);
			activity.getSupportLoaderManager().restartLoader(2, args, this);
		}
	}
	
	private void updateVehicles(Cursor c) {
		LatLng point;
		int angle;
		
		Utils.logDebug("VehicleItemizedOverlay","Setting Cursor: " + c.getCount());

		if (c.moveToFirst()) {
			for (int i = 0; i < c.getCount(); i++) {
				c.moveToPosition(i);
				
				// Column 0 is the vehicle id and map key.
				VehicleBalloonBinder v = vehicles.get(c.getInt(0));
				
				// A row with 1 in column 2, or a lognum above 2000 in column 1, drops its marker:
				// lognum 2001 is removed, 2000 is kept.
				if ((c.getInt(2) == 1) || (c.getInt(1) > 2000)) {
					if (v != null) {
						v.remove();
						vehicles.remove(c.getInt(0));		
					}	
					
				} else	{
					// Columns 3 and 4 are in millionths of a degree, e.g. 45123456 becomes
					// 45.123456.
					point = new LatLng(c.getInt(3)/1e6 , c.getInt(4)/1e6);
					// Column 5 is the heading in degrees.
					angle = c.getInt(5);
					
					// Pick the icon for the heading, in 45-degree sectors.
					BitmapDescriptor icon = defaultIcon;
					// With integer angles each boundary goes to the lower sector: 22 is north, 23
					// north-east, 337 north-west and 338 north again; negative values also land on
					// north.
					if ((angle > 337.5) || (angle <= 22.5)) 
						icon = dirNorth;
					else if (angle > 22.5 && angle <= 67.5)
						icon = dirNorthEast;
					else if (angle > 67.5 && angle <= 112.5)
						icon = dirEast;
					else if (angle > 112.5 && angle <= 157.5)
						icon = dirSouthEast;
					else if (angle > 157.5 && angle <= 202.5)
						icon = dirSouth;
					else if (angle > 202.5 && angle <= 247.5)
						icon = dirSouthWest;
					else if (angle > 247.5 && angle <= 292.5)
						icon = dirWest;
					else if (angle > 292.5 && angle <= 337.5)
						icon = dirNorthWest;
					
					// A new id gets a binder here; an existing one keeps its binder and is updated
					// in place.
					if (v == null) {
						v = new VehicleBalloonBinder();
						v.vehicleId = c.getInt(0);
						vehicles.put(c.getInt(0), v);
					}
						
					// Columns 10 to 13 hold the next and second shelter names and ETAs, copied on
					// every load so the details stay current.
					v.routeLognum = c.getInt(1);
					v.nextShelterName = c.getString(10);
					v.nextEta = c.getString(11);
					v.secondShelterName = c.getString(12);
					v.secondEta = c.getString(13);

					// Runs for every kept row, new or not, so position, icon and balloon follow
					// each load.
					v.setPosition(point);
					v.addTo(icon, map);
					v.showBalloon();
					if (c.getInt(2) == 1) {
						v.marker.setVisible(false);
					}
					else {
						// Visibility changes only when the marker is hidden.
						if (!v.marker.isVisible())
							v.marker.setVisible(true); 
					}

					
				}
			}
		}		
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
		if (loaderId == 2) {
			 String selection = null;
			 if (args != null && args.containsKey("lognums"))
				 selection = "vehicle_route_lognum in (" + args.getString("lognums") + ") ";	
			 Utils.logDebug("VehicleItemizedOverlay", "Selection: " + selection);
	         CursorLoader loader = 
			          new CursorLoader(activity, 
					       VehiclesUri.CONTENT_URI, 
					       VehicleColumns.vehicleColumns, 
					       selection, 
					       null, 
					       null);
	         return loader;
		} else 
			throw new UnsupportedOperationException("Unknown loader id: " + loaderId);
	}
	
	public void handleLoadFinished(Loader<Cursor> loader, Cursor data) {
		// Results for other loader ids are ignored.
		if (loader.getId() == 2) {
		 		updateVehicles(data);
		}
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		handleLoadFinished(loader, data);
	}

	/**
	 * Markers stay on the map when the loader resets.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		
	}


}
