/*
 * Keeps shelter markers on a Google map in step with two cursor loaders. Loader 1 reads shelters,
 * optionally limited to routes by lognum, and the vehicle loader reads one selected vehicle to
 * learn its next two shelters. updateShelters creates or refreshes markers in the shared static
 * shelters map. highlightRouteShelters then swaps icons by matching shelter names, so shelters
 * must already be loaded for a highlight to find them. Focusing a shelter moves the camera, opens
 * its balloon and broadcasts its route lognums locally.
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
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.calvitor.startran.R;
import com.calvitor.startran.global.Utils;
import com.calvitor.startran.provider.SheltersUri;
import com.calvitor.startran.provider.ShelterColumns;
import com.calvitor.startran.provider.VehicleColumns;
import com.calvitor.startran.provider.VehiclesUri;
import app.balloon.ShelterBalloonBinder;

public class ShelterItemizedOverlay implements LoaderManager.LoaderCallbacks<Cursor> {

	private FragmentActivity activity;
	private GoogleMap map;

	/**
	 * Fixed id for the vehicle loader, distinct from the shelter loader's id 1.
	 */
	private final int vehicleLoaderId = 1000000;
	
	/**
	 * Static, so markers keyed by shelter id are shared by every instance and outlive any single
	 * overlay; each entry's isNext and isSecond flags hold its highlight state.
	 */
	public static SparseArray<ShelterBalloonBinder> shelters = new SparseArray<ShelterBalloonBinder>(100);
	/**
	 * Icons are built once and reused for every state change.
	 */
	final BitmapDescriptor normalIcon = BitmapDescriptorFactory.fromResource(R.drawable.shelter);
	final BitmapDescriptor nextIcon = BitmapDescriptorFactory.fromResource(R.drawable.shelter_next);
	final BitmapDescriptor secondIcon = BitmapDescriptorFactory.fromResource(R.drawable.shelter_second);

	public ShelterItemizedOverlay(FragmentActivity activity, GoogleMap map) {		
		this.activity = activity;
		this.map = map;
		// initLoader reuses an existing loader 1 and its data if there is one, unlike the
		// restartLoader calls elsewhere.
		this.activity.getSupportLoaderManager().initLoader(1, null, this);
	}

	public void broadcastRoute(int shelterId) {
		Intent intent = new Intent("map_change");
		// shelterId must be a loaded shelter, or the lookup is null and this throws before
		// anything is sent.
		intent.putExtra("route_lognums", shelters.get(shelterId).routeLognums);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}

	public void focusShelter(int shelterId) {
		// Unknown ids are ignored, so calling this before shelters load does nothing.
		ShelterBalloonBinder v = shelters.get(shelterId);
		if (v != null) {
			v.marker.showInfoWindow();
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(v.marker.getPosition(), 15));
			broadcastRoute(v.shelterId);
			v.showBalloon();
		}
	}
	
	public void stopLoading() {
		// Destroying the vehicle loader can run onLoaderReset, which puts highlighted shelters
		// back to the normal icon.
		activity.getSupportLoaderManager().destroyLoader(vehicleLoaderId);
	}
	
	private void resetMarkers() { 
		for (int i=0; i < shelters.size(); i++) {
			ShelterBalloonBinder s = shelters.get(shelters.keyAt(i));
			// Only highlighted markers are touched, so plain ones aren't re-added to the map.
			if (s.isNext || s.isSecond) {
				s.isNext = false;
				s.isSecond = false;
				s.setIcon(normalIcon);
				s.addTo(map);
			}
		}		
	}
	
	public void onVehicleSelected(int vehicleId) {
		// called with the tapped vehicle's id: its next and second shelters get highlighted
		Bundle args = new Bundle();
		args.putInt("vehicle_id", vehicleId);
		// restartLoader drops any earlier vehicle query, so only the latest selection drives the
		// highlight.
		activity.getSupportLoaderManager().restartLoader(vehicleLoaderId, args, this);
	}
	
	public void filterByLognums(String lognums) {
		for (int i=0; i < shelters.size(); i++) {
			ShelterBalloonBinder s = shelters.get(shelters.keyAt(i));
			// Each marker leaves the map before the array is emptied, so the reload recreates them
			// all with cleared flags.
			s.marker.remove();
			s.marker = null;
		}
		shelters.clear();		

		// Null or empty lognums restarts the loader without args, which loads every shelter.
		if (TextUtils.isEmpty(lognums))
			activity.getSupportLoaderManager().restartLoader(1, null, this);
		else {
			Bundle args = new Bundle();
			args.putString("lognums", lognums);
			activity.getSupportLoaderManager().restartLoader(1, args, this);
		}
	}	
	
	/**
	 * Both this and highlightRouteShelters lock this overlay, because both change the same
	 * markers' flags and icons.
	 */
	public synchronized void updateShelters(Cursor c) {
		String name = "";
				
		Utils.logDebug("ShelterItemizedOverlay","Setting Cursor: " + c.getCount());

		if (c.moveToFirst()) {
			for (int i = 0; i < c.getCount(); i++) {
				c.moveToPosition(i);
				
				// Column 0 is the shelter id and map key; a known id keeps its marker and
				// highlight, a new one gets a normal-icon marker.
				ShelterBalloonBinder v = shelters.get(c.getInt(0));
				// Columns 3 and 4 are in millionths of a degree; only new markers use this point,
				// and existing ones keep their position.
				LatLng point = new LatLng(c.getInt(3)/1e6 , c.getInt(4)/1e6);
				name = c.getString(1);
				BitmapDescriptor icon = normalIcon;
				if (v == null) {
					v = new ShelterBalloonBinder(map, c.getInt(0), point, icon);
					shelters.put(c.getInt(0), v);
				} else {
					// Reapplies the current highlight, so a reload keeps the next and second
					// shelters marked.
					if (v.isNext)
						icon = nextIcon;
					else if (v.isSecond)
						icon = secondIcon;
					v.setIcon(icon);
					v.addTo(map);
				}
				
				v.name = name;
				// Column 6 holds the shelter's route lognums, which broadcastRoute sends later.
				v.routeLognums = c.getString(6);
			}
		}
	}
	
	// Marks the vehicle's next and second shelters with their own icons.
	public synchronized void highlightRouteShelters(Cursor c) {
		// Only the first row is read; columns 10 and 12 hold the names of the vehicle's next and
		// second shelters.
		if (c.moveToFirst()) {
			String nextShelterName = c.getString(10);
			String secondShelterName = c.getString(12);
			
			for (int i=0; i < shelters.size(); i++) {
				int key = shelters.keyAt(i);
				ShelterBalloonBinder v = shelters.get(key);
				
				// Matching is by name, ignoring case, so every shelter with that name is marked;
				// if both names match, next wins.
				if (v.name.equalsIgnoreCase(nextShelterName)) {
					if (!v.isNext) {
						v.isNext = true;
						v.isSecond = false;
						v.setIcon(nextIcon);
						v.addTo(map);
					}
				} else if (v.name.equalsIgnoreCase(secondShelterName)) {
					if (!v.isSecond) {
						v.isSecond = true;
						v.isNext = false;
						v.setIcon(secondIcon);
						v.addTo(map);
					}
				} else if (v.isNext || v.isSecond) {
					v.isNext = false;
					v.isSecond = false;
					v.setIcon(normalIcon);
					v.addTo(map);
				}
			}							
		}
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
		CursorLoader loader = null;
		if (loaderId == vehicleLoaderId) {
			 // Without a vehicle_id arg the selection becomes vehicles._id=-1.
			 String selection = "vehicles._id=" + 
					 (args != null && args.containsKey("vehicle_id") ? 
							 args.getInt("vehicle_id") : -1);	
	         loader = new CursorLoader(activity, 
				       VehiclesUri.CONTENT_URI, 
				       VehicleColumns.vehicleColumns, 
				       selection, 
				       null, 
				       null);			
		} else if (loaderId == 1) {			
			 String selection = null;
			 // lognums is a comma-separated list placed in the IN clause, e.g. "3,7" selects
			 // shelters on routes 3 or 7.
			 if (args != null && args.containsKey("lognums"))
				 selection = "_id in (select xref_shelter_id from shelter_route_xref where xref_route_lognum in (" + args.getString("lognums") + "))" ;	
	         loader = new CursorLoader(activity, 
				       SheltersUri.CONTENT_URI, 
				       ShelterColumns.shelterColumns, 
				       selection, 
				       null, 
				       null);						
		} else 
			throw new UnsupportedOperationException("Unknown loader id: " + loaderId);

		return loader;
		
	}

	public void handleLoadFinished(Loader<Cursor> loader, Cursor data) {
		// Both loaders share these callbacks, so results are routed by loader id.
		if (loader.getId() == 1) {
			updateShelters(data);
		} else if (loader.getId() == vehicleLoaderId)
			highlightRouteShelters(data);
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		 handleLoadFinished(loader, data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Only a vehicle loader reset clears highlights; a shelter loader reset leaves the
		// markers.
		if (loader.getId() == vehicleLoaderId)
			resetMarkers();
	}

}
