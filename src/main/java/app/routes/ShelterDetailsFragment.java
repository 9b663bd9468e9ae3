/*
 * Shows one shelter, identified by the "id" argument, with its name and a list of predicted
 * arrivals. Two cursor loaders, started in onCreateView on the activity's loader manager, query
 * the shelter row and its predictions. onLoadFinished routes each result by loader id either to
 * showShelterInfo, which sets the name and the coordinates the navigate button uses, or to the
 * ArrivalsAdapter. Both loaders are destroyed on detach.
 */
package app.routes;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.calvitor.startran.R;
import com.calvitor.startran.global.Utils;
import com.calvitor.startran.provider.PredictionColumns;
import com.calvitor.startran.provider.ShelterColumns;
import com.calvitor.startran.provider.SheltersUri;

import java.math.BigDecimal;

public class ShelterDetailsFragment extends Fragment implements LoaderCallbacks
{
	// shelter info
	int shelterId;
	BigDecimal latitude;
	BigDecimal longitude;
	
	// loader id
	int shelterLoaderId;
	int arrivalsLoaderId;
	
	// UI element
	ImageButton navigateButton;
	TextView shelterNameView;
	ListView arrivalsList;
	
	// arrivals
	ArrivalsAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// get the shelter ID passed in from the arguments
		Bundle args = getArguments();
		shelterId = args.getInt("id");
		
		// Loader ids are offset by the shelter id because loaders live on the activity's shared
		// manager; shelter 42 gets 1000042 and 5000042, and these stay apart from each other and
		// from the 2000000-based vehicle ids as long as ids are under 1000000.
		shelterLoaderId = 1000000 + shelterId;
		arrivalsLoaderId = 5000000 + shelterId;
		
		// create the adapter
		adapter = new ArrivalsAdapter(this, getActivity());
		
		// log
		Utils.logDebug("ShelterDetailsFragment", "Shelter ID: " + shelterId);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Utils.logDebug("ShelterDetailsFragment", "onCreateView");
		
		View v = inflater.inflate(R.layout.fragment_shelterdetails, container, false);
		
		// get the ui element
		navigateButton = (ImageButton) v.findViewById(R.id.btn_navigate);
		shelterNameView = (TextView) v.findViewById(R.id.shelter_name);
		arrivalsList = (ListView) v.findViewById(R.id.listview_arrivals);
		
		// set the adapter to the list view
		arrivalsList.setAdapter(adapter);
		
		// load the shelter info
		getActivity().getSupportLoaderManager().initLoader(shelterLoaderId, null, this);
		
		// load the arrivals
		getActivity().getSupportLoaderManager().initLoader(arrivalsLoaderId, null, this);
		
		// init the button
		initNavigateButton();
		
		return v;
	}
	
	@Override
	public void onLoadFinished(Loader loader, Object data)
	{
		deliverLoadResult(loader, (Cursor)data);
	}

	private void initNavigateButton()
	{
		navigateButton.setOnClickListener(new NavigateClickListener(this));
	}
	
	private void showShelterInfo(Cursor cursor)
	{
		if (cursor.moveToFirst())
		{
			// set the shelter name
			shelterNameView.setText(cursor.getString(1));
			
			// Coordinates are stored as integer micro-degrees; movePointLeft(6) turns 40811786
			// into 40.811786 exactly, with no floating-point rounding.
			latitude = new BigDecimal(cursor.getInt(3)).movePointLeft(6);
			longitude = new BigDecimal(cursor.getInt(4)).movePointLeft(6);
		}
	}
	
	@Override
	public void onDetach()
	{
		// Loaders are on the activity's manager, so they outlive the fragment unless destroyed
		// here.
		getActivity().getSupportLoaderManager().destroyLoader(shelterLoaderId);
		getActivity().getSupportLoaderManager().destroyLoader(arrivalsLoaderId);
		
		super.onDetach();
	}
	
	// LOADERS CALLBACKS ----------------------------------------------------------------------------------------------------------
	
	@Override
	public Loader onCreateLoader(int loaderId, Bundle args)
	{
		Loader loader;
		
		if (loaderId == shelterLoaderId)
		{
			loader = new CursorLoader(getActivity(), SheltersUri.getShelterUri(shelterId), ShelterColumns.shelterColumns, null, null, null);
		}
		else if (loaderId == arrivalsLoaderId)
		{
			loader = new CursorLoader(getActivity(), SheltersUri.getPredictionsUri(shelterId), PredictionColumns.predictionColumns,
					null, null, null);
		}
		else
		{
			// Only the two ids set in onCreate are served; any other id throws.
			throw new UnsupportedOperationException("Unknown loader id: " + loaderId);
		}
		
		return loader;
	}

	public void deliverLoadResult(Loader loader, Cursor data)
	{
		// the shelter load is complete
		if (loader.getId() == shelterLoaderId)
		{
			showShelterInfo(data);
		}
		// the arrivals load is complete
		else if (loader.getId() == arrivalsLoaderId)
		{
			// swapCursor hands the new cursor to the adapter without closing the old one, leaving
			// closing to the loader that owns it.
			adapter.swapCursor(data);
		}
	}
	
	@Override
	public void onLoaderReset(Loader loader)
	{
		// arrivals loader is gone
		if (loader.getId() == arrivalsLoaderId)
		{
			// Releasing the cursor here stops the list from reading one the loader is about to
			// close; the shelter cursor is only read once in showShelterInfo, so it needs no
			// reset.
			adapter.swapCursor(null);
		}
	}
}
