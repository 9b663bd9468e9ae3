/*
 * Shows a route's details and keeps the map in step. Creating its view broadcasts a map_change for
 * its route, and destroying it broadcasts a reset. A static flag lets another screen suppress the
 * next view-creation broadcast, once.
 */
package app.routes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;
import com.calvitor.startran.R;
import com.calvitor.startran.global.Utils;

public class RouteDetailsFragment extends SherlockFragment {
	
	public int routeLognum;
	/**
	 * Static, so one flag is shared by every instance: skipNextRefresh on any instance suppresses
	 * the next onCreateView of whichever instance runs first.
	 */
	private static boolean skipRefresh = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_route_details, container, false);
		
		if (skipRefresh == false) {
			Utils.logDebug("RouteDetailsFragment", "Sending Route Details Refresh Request");
			Intent intent = new Intent("map_change");
	        intent.putExtra("route_lognums", routeLognum);
	        intent.putExtra("reset", true);
	        intent.putExtra("gps_center", true);
	        intent.putExtra("hide_extra", true);
	        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		} else {
			Utils.logDebug("RouteDetailsFragment", "Skipping Route Details Refresh Request");
			skipRefresh = false;
		}
        
        return view;
    }
	
	public void skipNextRefresh() {
		skipRefresh = true;
	}
	
	@Override
	public void onDestroy() {
	    // Update the map so route details disappear
	    Intent intent = new Intent("map_change");
	    intent.putExtra("reset", true);
	    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	    
	    // Clearing the flag here stops a skip that was requested but never used from carrying over
	    // to a later details fragment.
	    skipRefresh = false;
	    
	    super.onDestroy();
	}
	
}
