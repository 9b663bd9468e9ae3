/*
 * Draws one route's path on a Google map as coloured polylines. The constructor reads the route's
 * colour through refresh and then restarts a cursor loader for that route's points. When the
 * points arrive, buildPolylines splits them into segments and rebuildPath replaces the old
 * polylines with new ones. destroy removes the lines and the loader and nulls the map and
 * activity, so no other method may be called after it.
 */
package app.overlay;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.calvitor.startran.global.DisplayScale;
import com.calvitor.startran.global.Utils;
import com.calvitor.startran.provider.RouteColumns;
import com.calvitor.startran.provider.RoutePointColumns;
import com.calvitor.startran.provider.RoutesUri;
import com.calvitor.startran.service.DataService;

import java.util.ArrayList;

public class DirectionPathOverlay implements LoaderManager.LoaderCallbacks<Cursor>{

	private FragmentActivity activity;
	private GoogleMap map;
	int loaderId;
	int routeId;
	/**
	 * Polylines currently on the map, kept so clearPolylines can take them off before a redraw.
	 */
	private ArrayList polylines = new ArrayList();
	/**
	 * Stays red unless the route row gives a parsable colour; every new segment copies it.
	 */
	private int color = Color.RED;
	
	public DirectionPathOverlay(FragmentActivity activity, GoogleMap map, int routeId) {
		this.activity = activity;
		this.map = map;
		this.routeId = routeId;
		// One loader per route: route 12 gets id 4000012, so overlays for different routes use
		// different loaders.
		this.loaderId = 4000000 + routeId;
		Utils.logDebug("DirectionPathOverlay", "New DirectionPathOverlay: " + this.routeId);

		// refresh runs before the loader starts, so the colour is set before points are turned
		// into polylines.
		refresh();
		this.activity.getSupportLoaderManager().restartLoader(loaderId, null, this);			

	}

	public void refresh() {
		Cursor route = activity.getContentResolver().query(RoutesUri.getRouteUri(routeId), RouteColumns.routeColumns, null, null, null);
		
		// Column 3 holds a hex colour without the leading '#'; a null or malformed value makes
		// parseColor throw, and the catch keeps the previous colour.
		if (route.moveToFirst()){
			try {
				color = Color.parseColor("#" + route.getString(3));
			} catch (Exception e){}
		}
		route.close();
		
		// Only positive route ids request a background update.
		if (routeId > 0)
			DataService.startRouteUpdate(activity, 204, routeId);			
	}
	
	private void rebuildPath(ArrayList polylineOptions) {	
		Utils.logDebug("DirectionPathOverlay","rebuildPath: " + routeId);

		// Old lines go first, so a reload replaces the path instead of drawing it twice.
		clearPolylines();	
		Utils.logDebug("DirectionPathOverlay","Route Layers: " + polylineOptions.size());

		for (int i=0; i < polylineOptions.size(); i++) {
			polylines.add(map.addPolyline((PolylineOptions)polylineOptions.get(i)));
		}
	}
	
	private void clearPolylines(){
		for (int i = 0; i < polylines.size(); i++) {
			((Polyline)polylines.get(i)).remove();
		}
		polylines.clear();
	}
	
	public void destroy() {
		clearPolylines();
		// Stops further loader callbacks before the references below are nulled.
		activity.getSupportLoaderManager().destroyLoader(loaderId);
		map = null;		
		activity = null;
	}

	// Starts a new polyline whenever the segment id in column 1 changes.
	private void buildPolylines(Cursor cursor) {
		// Starts at -1 so the first row opens a segment.
		int currentId= -1;		
		Utils.logDebug("DirectionPathOverlay","Setting Cursor: " + cursor.getCount());

		ArrayList polylineOptions = new ArrayList();

		if (cursor.moveToFirst()) {
			PolylineOptions po = null;
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				// Rows must arrive grouped by segment id; ids 5,5,7,5 would give three polylines,
				// not two.
				if (currentId != cursor.getInt(1)){
					if (po != null) 
						polylineOptions.add(po);
					currentId = cursor.getInt(1);
					po = new PolylineOptions();
					po.color(color);
					po.width(3 * DisplayScale.density);	
				}
				// Columns 2 and 3 are latitude and longitude in millionths of a degree, e.g.
				// 45123456 becomes 45.123456.
				po.add(new LatLng(cursor.getInt(2)/1e6 , cursor.getInt(3)/1e6));
			}	
			// The loop only flushes a segment when the id changes, so the last one is added here.
			if (po != null)
				polylineOptions.add(po);
				
			// An empty cursor skips this, leaving any earlier polylines on the map.
			rebuildPath(polylineOptions);
		}
			
		
	}

	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
		if (loaderId == this.loaderId) {
			 CursorLoader loader = 
			          new CursorLoader(activity, 
					       RoutesUri.getRoutePointsUri(routeId), 
					       RoutePointColumns.routePointColumns, 
					       null, 
					       null, 
					       null);
			 return loader;

		}
		else 
			throw new UnsupportedOperationException("Unknown loader id: " + loaderId);	
	}

	public void handleLoadFinished(Loader<Cursor> loader, Cursor data) {
		// Results for other loader ids that reach these callbacks are ignored.
		if (loader.getId() == loaderId) {
			buildPolylines(data);
		}
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		handleLoadFinished(loader, data);

	}

	/**
	 * Polylines stay on the map when the loader resets; only destroy removes them.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

}
