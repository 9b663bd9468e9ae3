/*
 * Lists all routes from a cursor loader and resets the shared map when the list reappears, or when
 * it leaves a larger screen. The loader lives in the activity's loader manager under id 3. Its
 * results pass through onLoadFinished and setRoutesCursor into RoutesAdapter, and row clicks go to
 * RouteClickListener. The adapter must exist before the ListView is built; onCreate runs before
 * onCreateView, so it does.
 */
package app.routes;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvitor.startran.R;
import com.calvitor.startran.global.Utils;
import com.calvitor.startran.provider.RouteColumns;
import com.calvitor.startran.provider.RoutesUri;

public class RoutesListFragment extends Fragment implements LoaderManager.LoaderCallbacks {

    RoutesAdapter routesAdapter;
    ListView listView;

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		this.setRoutesCursor(loader, (Cursor) data);
	}
	
	@Override
    public void onCreate(Bundle savedState) {
	    super.onCreate(savedState);
	    routesAdapter = new RoutesAdapter(this, getActivity());
	    // Ids in the activity's loader manager are shared with SearchFragment, which uses 1000,
	    // 2000 and 3000, so this id must stay distinct from those.
	    getActivity().getSupportLoaderManager().initLoader(3, null, this);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_routeslist, container, false);
        listView = (ListView) rootView.findViewById(R.id.listview_routes);
        listView.setAdapter(routesAdapter);
        setupItemClick();
        return rootView;
    }
	
	
	private void setupItemClick() {
		// RouteClickListener reads routesAdapter's cursor directly, so it depends on this
		// fragment's adapter being the one set on listView.
		listView.setOnItemClickListener(new RouteClickListener(this));
	}

    
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Reset the map items when the fragment becomes visible again
		if (hidden != true) {
			try {
			    Intent intent = new Intent("map_change");
			    intent.putExtra("reset", true);
			    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
			} catch (Exception e) {
	    	    Utils.logError("RoutesListFragment", e);
		    }
		}
	}

	@Override
	public void onDetach() {
		// Remove any map items if the fragment is being removed (but not for small screens since they always get detached when changing tabs)
		if (!Utils.isSmallScreen(getActivity())) {
			try {
			    Intent intent = new Intent("map_change");
			    intent.putExtra("reset", true);
			    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
			} catch (Exception e) {
	    	    Utils.logError("RoutesListFragment", e);
		    }
		}
		
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		// Loader 3 belongs to the activity's loader manager, so it is destroyed here or it keeps
		// this fragment as its callbacks.
		getActivity().getSupportLoaderManager().destroyLoader(3);
		super.onDestroy();
	}


	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		if (id == 3) {
		    return new CursorLoader(getActivity(), RoutesUri.CONTENT_URI, RouteColumns.routeColumns, 
			    null, null, "route_lognum ASC");
		} else {
		    throw new UnsupportedOperationException("Unknown loader id: " + id);
		}
	}
	
	public void setRoutesCursor(Loader loader, Cursor data) {
		// Only loader 3 feeds this adapter; swapCursor leaves closing the previous cursor to the
		// loader that owns it.
		if(loader.getId() == 3) {
			Utils.logDebug("RoutesListFragment", "Setting Cursor: " + data.getCount());
			routesAdapter.swapCursor(data);
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Dropping the cursor here keeps the adapter from using one the loader is about to close.
		routesAdapter.swapCursor(null);
	}

}
