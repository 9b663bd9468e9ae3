/*
 * Opens route details when a row of the routes list is clicked. It reads the route number from the
 * clicked cursor row, places a new RouteDetailsFragment for that route, and records an analytics
 * event. On small screens the details replace the main details area and the list is hidden; on
 * larger screens they go into a side container, replacing any earlier details.
 */
package app.routes;

import android.database.Cursor;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.google.analytics.tracking.android.EasyTracker;
import com.calvitor.startran.R;
import com.calvitor.startran.global.Utils;

class RouteClickListener implements AdapterView.OnItemClickListener {
    final RoutesListFragment fragment;

    RouteClickListener(RoutesListFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

	    Utils.logDebug("RoutesListFragment", "Item Clicked: " + id);
	
	    Cursor cursor = fragment.routesAdapter.getCursor();
	    // The adapter's cursor is shared, so it must be moved to the clicked position before
	    // reading; column 2 holds the route number shown in each row.
	    cursor.moveToPosition(position);
		
		String routeLognum = cursor.getString(2);
		
		FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		RouteDetailsFragment routeDetails = new RouteDetailsFragment();
		routeDetails.routeLognum = Integer.parseInt(routeLognum);
		
		if (Utils.isSmallScreen(fragment.getActivity())) {
			ft.replace(R.id.fragment_details_container, routeDetails, "route_details");
			ft.hide(fragment);
		} else {
			// Remove Existing Route Details Fragment
			fm.popBackStackImmediate("route_details", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			ft.replace(R.id.fragment_route_details_container, routeDetails, "route_details");
		}
		
		// This back stack name matches the one popped above, which is how a later click on a
		// larger screen removes this entry before adding its own.
		ft.addToBackStack("route_details");
		ft.commit();
		
		// Google Analytics Tracking
	    EasyTracker.getTracker().sendEvent("map_action", "route_select", "route_" + routeLognum, 1l);
	
    }

}
