/*
 * Hosts the Google map, wiring its tap listeners, info window adapter and the shelter and vehicle
 * overlays once when the map is first obtained, then reacting to local broadcasts while resumed.
 * Intents with the "map_change" action go to MapActionReceiver and "map_action" intents go to
 * RouteToggleReceiver. The listener, receiver and task classes share this fragment's map,
 * overlays, routeOverlays list and the routesFiltered and selectedLogNums filter state through its
 * fields. Route path overlays are added by MapActionReceiver and destroyed in clearRouteOverlays.
 */
package app.routes;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockMapFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.calvitor.startran.HomeActivity;
import app.overlay.DirectionPathOverlay;
import app.overlay.ShelterItemizedOverlay;
import app.overlay.VehicleItemizedOverlay;
import app.ui.balloon.BalloonInfoWindowAdapter;
import com.calvitor.startran.global.PrefsHelper;

import java.util.ArrayList;

public class MapFragment extends SherlockMapFragment 
{	
	// the map
	GoogleMap map;
	
	public HomeActivity homeActivity;
	
	// shelter overlay and vehicle overlay
	ShelterItemizedOverlay shelterOverlay;
	VehicleItemizedOverlay vehicleOverlay;
	
	// filtered data
	public boolean routesFiltered = false;
	public String selectedLogNums;
	
	// direction path overlays
	ArrayList routeOverlays = new ArrayList();
	
	// receivers
	BroadcastReceiver routeToggleReceiver = new RouteToggleReceiver(this);
	BroadcastReceiver mapActionReceiver = new MapActionReceiver(this);	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setHasOptionsMenu(true);
		
		super.onCreate(savedInstanceState);
		
		if (savedInstanceState == null)
		{
			// A retained fragment keeps its fields, including map and overlays, across
			// configuration changes.
			setRetainInstance(true);
		}
		else
		{
			// Fetching the map on restore makes the map == null branch in onCreateView, and its
			// one-time setup, get skipped.
			map = this.getMap();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{			
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		// MAP INIT
		if (map == null)
		{			
			map = this.getMap();
			
			// initial zoom position
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.811786, -96.698205), 14));
			
			// my location enabled
			if (PrefsHelper.getBoolean("user_gps", true))
			{
				map.setMyLocationEnabled(true);
				
				// center on the user location, aisde from the initial zoom position
				CenterOnLocationTask myLocationTask = new CenterOnLocationTask(this);				
				Handler h = new Handler();
				// The two-second delay gives the location layer time to get a fix;
				// CenterOnLocationTask does nothing if getMyLocation still returns null.
				h.postDelayed(myLocationTask, 2000);
			}
			
			// don't show the traffic by default
			map.setTrafficEnabled(false);
			
			// zoom controls
			map.getUiSettings().setZoomControlsEnabled(false);
			
			// balloon adapter
			map.setInfoWindowAdapter(new BalloonInfoWindowAdapter(getActivity()));
			
			// listeners
			map.setOnInfoWindowClickListener(new InfoWindowClickListener(this));
			map.setOnMarkerClickListener(new MarkerClickListener(this));
			map.setOnMapClickListener(new MapClickListener(this));
			
			// create the shelter and vehicle overlays
			shelterOverlay = new ShelterItemizedOverlay(getActivity(), map);
			vehicleOverlay = new VehicleItemizedOverlay(getActivity(), map);
		}
		
		return v;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}
	
	/**
	 * Called on map and marker taps; path overlays are kept while a route filter is active, so a
	 * filtered view survives taps.
	 */
	final void refreshRoutes()
	{
		if (!routesFiltered)
		{
			// clear out the direction path overlay
			this.clearRouteOverlays();
		}
		
		// stop the shelter overlay loading
		this.shelterOverlay.stopLoading();	
	}

	@Override
	public void onResume()
	{
		// map settings
		map.setMyLocationEnabled(PrefsHelper.getBoolean("user_gps", true));
		
		// register the listener
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mapActionReceiver, new IntentFilter("map_change"));
		// Each receiver registered here is unregistered in onPause, so broadcasts are handled only
		// while the fragment is resumed.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(routeToggleReceiver, new IntentFilter("map_action"));

		super.onResume();
	}

	@Override
	public void onPause()
	{
		// unregister the listener
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mapActionReceiver);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(routeToggleReceiver);

		super.onPause();
	}
	
	/**
	 * Calls destroy on every path overlay, then empties the list; entries are cast to
	 * DirectionPathOverlay, the only type MapActionReceiver adds.
	 */
	final void clearRouteOverlays()
	{
		for (int i = 0; i < routeOverlays.size(); i++)
		{
			DirectionPathOverlay pathOverlay = (DirectionPathOverlay)routeOverlays.get(i);
			pathOverlay.destroy();
		}
		
		routeOverlays.clear();
	}
}
