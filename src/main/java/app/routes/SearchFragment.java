/*
 * Runs a combined search over routes, shelters and vehicles, and acts on the chosen result. Three
 * cursor loaders in the activity's loader manager (3000 routes, 1000 shelters, 2000 vehicles) each
 * feed one CursorAdapter, and onActivityCreated joins those adapters with header rows in a
 * CombinedListAdapter. search() restarts all three loaders with a new query, onCreateLoader turns
 * it into LIKE selections, and setSearchCursor routes each result to its adapter by loader id.
 * setRouteFilter must be called before the view and loaders are built to take effect, and
 * setSearchMenuItem before any row is clicked.
 */
package app.routes;

import adapter.CombinedListAdapter;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.calvitor.startran.R;
import com.calvitor.startran.provider.RouteColumns;
import com.calvitor.startran.provider.RoutesUri;
import com.calvitor.startran.provider.ShelterColumns;
import com.calvitor.startran.provider.SheltersUri;
import com.calvitor.startran.provider.VehicleColumns;
import com.calvitor.startran.provider.VehiclesUri;

import java.util.Locale;

public class SearchFragment extends SherlockListFragment implements LoaderManager.LoaderCallbacks {
	
    /**
     * Lowercased copy of the latest query; VehicleSearchAdapter reads it to decide which of a
     * vehicle's two stops to display.
     */
    String query = "";
    private CombinedListAdapter concatAdapter = new CombinedListAdapter(); 
    private RouteSearchAdapter routeAdapter;
    private ShelterSearchAdapter shelterAdapter;
    private VehicleSearchAdapter vehicleAdapter;
    private MenuItem searchMenuItem;
    /**
     * Comma-separated route numbers spliced into each loader's selection. Null means no
     * restriction and also keeps the Routes section in the list.
     */
    private String routeFilter;

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		this.setSearchCursor(loader, (Cursor) data);
	}
	
	public void setSearchMenuItem(MenuItem searchMenuItem) {
		this.searchMenuItem = searchMenuItem;
	}
	
	public void setRouteFilter(String routeFilter) {
		this.routeFilter = routeFilter;
	}

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    routeAdapter = new RouteSearchAdapter(this, getActivity());
	    shelterAdapter = new ShelterSearchAdapter(this, getActivity());
	    vehicleAdapter = new VehicleSearchAdapter(this, getActivity());
	
	    // initLoader reuses an existing loader with the same id. With no args the query is empty,
	    // so the first results list every name that matches '%%'.
	    getActivity().getSupportLoaderManager().initLoader(3000, null, this);
	    getActivity().getSupportLoaderManager().initLoader(1000, null, this);
	    getActivity().getSupportLoaderManager().initLoader(2000, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedState) {
	    super.onActivityCreated(savedState);
	    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
	    // Each section needs its own header instance because a view can sit in only one place in a
	    // list.
	    View routeHeaderView = inflater.inflate(R.layout.listitem_header, null, false);
	    View shelterHeaderView = inflater.inflate(R.layout.listitem_header, null, false);
	    View vehicleHeaderView = inflater.inflate(R.layout.listitem_header, null, false);
	    TextView routeHeader = (TextView) routeHeaderView.findViewById(R.id.header_text);
	    TextView shelterHeader = (TextView) shelterHeaderView.findViewById(R.id.header_text);
	    TextView vehicleHeader = (TextView) vehicleHeaderView.findViewById(R.id.header_text);
	    routeHeader.setText("Routes");
	    shelterHeader.setText("Shelters");
	    vehicleHeader.setText("Vehicles");
	    // The order of the addView and addAdapter calls sets the order of the sections. A recreated
	    // view gets a new combined adapter, so the sections are not added twice.
	    concatAdapter = new CombinedListAdapter();
	    if(routeFilter == null) {
		    concatAdapter.addView(routeHeaderView);
		    concatAdapter.addAdapter(routeAdapter);
	    }
	    concatAdapter.addView(shelterHeaderView);
	    concatAdapter.addAdapter(shelterAdapter);
	    concatAdapter.addView(vehicleHeaderView);
	    concatAdapter.addAdapter(vehicleAdapter);
	    this.setListAdapter(concatAdapter);
    }
 
    @Override
	public void onDestroy() {
	    // These loaders belong to the activity, not this fragment, so they are destroyed here to
	    // stop them reporting back to a destroyed fragment.
	    getActivity().getSupportLoaderManager().destroyLoader(3000);
	    getActivity().getSupportLoaderManager().destroyLoader(1000);
	    getActivity().getSupportLoaderManager().destroyLoader(2000);

	    super.onDestroy();
    }
    
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
	    
	    // Skip the next request to load route details and therefore set the route selected map change
	    FragmentManager fm = getSherlockActivity().getSupportFragmentManager();
	    // The tag matches the one used by RouteClickListener and by the route branch below, so
	    // this finds the details fragment placed by either path.
	    RouteDetailsFragment routeDetailsFrag = (RouteDetailsFragment) fm.findFragmentByTag("route_details");
	    if (routeDetailsFrag != null) {
	    	routeDetailsFrag.skipNextRefresh();
	    }
	    
	    Object holderObject = v.getTag();
	    // The row type comes from the exact class of the holder its adapter set as the view's tag,
	    // so each adapter's holder class must stay distinct.
	    if (holderObject.getClass() == RouteSearchHolder.class) {
	    	RouteSearchHolder routeClicked = (RouteSearchHolder) holderObject;
	    	// The route number is read back from the row's text, which RouteSearchAdapter sets
	    	// from column 2 even when the icon hides it.
	    	int routeClickedInt = Integer.parseInt(routeClicked.routeNumber.getText().toString());
	    	
	        FragmentTransaction ft = fm.beginTransaction();
	        RouteDetailsFragment routeDetails = new RouteDetailsFragment();
	        routeDetails.routeLognum = routeClickedInt;
	        // Always uses fragment_details_container, the container RouteClickListener uses on
	        // small screens, and adds the entry under the shared route_details name.
	        ft.replace(R.id.fragment_details_container, routeDetails, "route_details");
	        ft.addToBackStack("route_details");
	        
	        searchMenuItem.collapseActionView();
	        ft.commit();
	        
	        EasyTracker.getTracker().sendEvent("search", "route_selected", "route_" + routeClickedInt, 1l);
	    	
	    } else if (holderObject.getClass() == ShelterHolder.class) {
	    	searchMenuItem.collapseActionView();
	    	ShelterHolder shelterClicked = (ShelterHolder) holderObject;
	    	int shelterId = shelterClicked.shelterId;
	    	
	        // Send message to callback that shelter was selected
	        Intent intent = new Intent("map_change");
	        // Shelter and vehicle picks only broadcast a map_change with the id bound from column
	        // 0; no fragment is changed.
	        intent.putExtra("shelter_id", shelterId);
	        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	        
	        EasyTracker.getTracker().sendEvent("search", "shelter_selected", "shelter_" + shelterId, 1l);
	        
	    } else if (holderObject.getClass() == VehicleHolder.class) {
	    	
	    	searchMenuItem.collapseActionView();
	    	VehicleHolder vehicleClicked = (VehicleHolder) holderObject;
	    	int vehicleId = vehicleClicked.vehicleId;
	    	
	        // Send message to callback that vehicle was selected
	        Intent intent = new Intent("map_change");
	        intent.putExtra("vehicle_id", vehicleId);
	        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	        
	        EasyTracker.getTracker().sendEvent("search", "vehicle_selected", "vehicle_" + vehicleId, 1l);
	    	
	    }
    	
    }
    
    

    public void search(String query) {
    	// The lowercased copy serves the adapter's contains checks, while the loaders get the
    	// query as typed.
    	this.query = query.toLowerCase(Locale.ENGLISH);
    	Bundle args = new Bundle();
        args.putString("query", query);
        // Before the fragment is attached there is no activity, so the query is stored but the
        // loaders are not restarted.
        if (getActivity() != null) {
            LoaderManager loaderManager = getActivity().getSupportLoaderManager();
            // restartLoader discards the old loader and builds a new one through onCreateLoader
            // with these args.
            loaderManager.restartLoader(3000, args, this);
            loaderManager.restartLoader(1000, args, this);
            loaderManager.restartLoader(2000, args, this);
        }
    }

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// Without args or a query key the search string stays empty, and the resulting '%%'
		// matches every non-null name.
		String searchString = "";
		if (args != null && args.containsKey("query")) {
	        searchString = args.getString("query");
		}
		
		Loader loader;
		
		if (id == 3000) {
		    // Initialize the Route Search Loader with a special ID and the defined callbacks.
		    String queryString = "";
		    queryString += "route_name like ?";
		    // The search text is wrapped in wildcards, e.g. 'park' becomes '%park%', so it matches
		    // anywhere in the name.
		    String[] selectionArgs = new String[] { "%" + searchString + "%" };
		    
		    // Special case for showing limited routes
		    if (routeFilter != null ) {
		    	// routeFilter is inserted as written, e.g. '4,12' yields 'route_name like ? and
		    	// route_lognum in (4,12)'.
		    	queryString += " and route_lognum in (" + routeFilter + ")";
		    }
		    loader = new CursorLoader(getActivity(), RoutesUri.CONTENT_URI, RouteColumns.routeColumns, 
				    queryString, selectionArgs, "route_lognum ASC");
		} else if (id == 1000) {
		    String queryString = "";
		    queryString += "shelter_name like ?";
		    String[] selectionArgs = new String[] { "%" + searchString + "%" };
		    
		    // Special case for showing limited routes
		    if (routeFilter != null ) {
		    	// Keeps only shelters that the cross-reference table links to one of the filtered
		    	// routes.
		    	queryString += " and _id in (select xref_shelter_id from shelter_route_xref where xref_route_lognum in (" + routeFilter + "))";
		    }
		    loader = new CursorLoader(getActivity(), SheltersUri.CONTENT_URI, ShelterColumns.shelterColumns, 
				    queryString, selectionArgs, "shelter_name ASC");
		} else if (id == 2000) {
            // Filter for running vehicles
            String queryString = "";
		    // These two vehicle conditions apply to every vehicle search, with or without a query.
		    queryString += "vehicle_oos = 0 and vehicle_route_lognum < 1000";
		    queryString += " and (stop_first_name like ? ";
		    queryString += "or " + "stop_second_name" + " like ?)";
		    // Two placeholders need two arguments in order: one pattern for the first stop name
		    // and the same pattern for the second.
		    String[] selectionArgs = new String[] { "%" + searchString + "%", "%" + searchString + "%" };
		    if (routeFilter != null) {
		    	queryString += " and vehicle_route_lognum in (" + routeFilter + ")";
		    }
		    loader = new CursorLoader(getActivity(), VehiclesUri.CONTENT_URI, VehicleColumns.vehicleColumns, 
				    queryString, selectionArgs, "vehicle_route_lognum ASC, stop_first_name ASC");
		} else {
		    throw new UnsupportedOperationException("Unknown loader id: " + id);
		}
		
		return loader;
	}
	
	public void setSearchCursor(Loader loader, Cursor data) {
		// Ids not listed here are ignored, so each new loader id needs a branch both here and in
		// onLoaderReset.
		if(loader.getId() == 3000) {
			routeAdapter.swapCursor(data);
		} else if (loader.getId() == 1000) {
			shelterAdapter.swapCursor(data);
		} else if (loader.getId() == 2000) {
			vehicleAdapter.swapCursor(data);
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		if(loader.getId() == 3000) {
			routeAdapter.swapCursor(null);
		} else if (loader.getId() == 1000) {
			shelterAdapter.swapCursor(null);
		} else if (loader.getId() == 2000) {
			vehicleAdapter.swapCursor(null);
		}
	}

}
