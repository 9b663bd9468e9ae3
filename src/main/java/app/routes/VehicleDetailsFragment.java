/*
 * Shows one vehicle, identified by the "id" argument: its route name and number plus its next two
 * stops with their arrival times. A single cursor loader on the activity's loader manager fetches
 * the vehicle row, and onLoadFinished passes it to showVehicleInfo. That method parses each eta
 * string to add a relative time, then rebuilds the stops container from two inflated rows. The
 * loader is destroyed on detach.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitor.startran.R;
import com.calvitor.startran.global.RelativeTimeFormatter;
import com.calvitor.startran.global.Utils;
import com.calvitor.startran.provider.VehicleColumns;
import com.calvitor.startran.provider.VehiclesUri;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class VehicleDetailsFragment extends Fragment implements LoaderCallbacks
{
	// vehicle info
	int vehicleId;
	
	// loader id
	int loaderId;
	
	// UI element
	TextView routeNameView;
	TextView routeNumberView;
	LinearLayout stopsContainer;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// get the vehicle ID passed in from the arguments
		Bundle args = getArguments();
		vehicleId = args.getInt("id");
		
		// Offsetting by 2000000 keeps this loader id apart from ShelterDetailsFragment's ids on
		// the shared activity manager; vehicle 7 gets 2000007.
		loaderId = 2000000 + vehicleId;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Utils.logDebug("VehicleDetailsFragment", "onCreateView");
		
		View v = inflater.inflate(R.layout.fragment_vehicledetails, container, false);
		
		// get the ui element
		routeNameView = (TextView) v.findViewById(R.id.route_name);
		routeNumberView = (TextView) v.findViewById(R.id.route_number);
		stopsContainer = (LinearLayout) v.findViewById(R.id.container_stops);
		
		// load the vehicle info
		getActivity().getSupportLoaderManager().initLoader(loaderId, null, this);
		
		// init other ul element
		initStops();
		
		return v;
	}
	
	@Override
	public void onLoadFinished(Loader loader, Object data)
	{
		deliverLoadResult(loader, (Cursor)data);
	}
	
	private void initStops()
	{
	}

	private void showVehicleInfo(Cursor cursor)
	{
		if (cursor.moveToFirst())
		{
			// Locale.US reads the feed's English AM/PM and month names on every device.
			SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aa MMM dd", Locale.US);
			
			// relative arrival time strings
			String firstRelative = "";
			String secondRelative = "";
			
			try
			{
				// eta
				int currentYear = Calendar.getInstance().get(Calendar.YEAR) - 1900; // year starts at 1900
				
				// An eta of "ARRIVED" is not a time, so the first stop gets no relative suffix;
				// the second stop's eta is parsed in every case.
				if (!cursor.getString(11).equals("ARRIVED"))
				{
					Date firstDate = dateFormat.parse(cursor.getString(11));
					// The pattern has no year field, so the parsed date falls in the epoch year;
					// setYear, which counts from 1900, moves it to the current year before the
					// relative time is computed.
					firstDate.setYear(currentYear);
					firstRelative = " (~" + new RelativeTimeFormatter(firstDate).toString() + ")";
				}
				
				Date secondDate = dateFormat.parse(cursor.getString(13));
				secondDate.setYear(currentYear);
				secondRelative = " (~" + new RelativeTimeFormatter(secondDate).toString() + ")";

			}
			catch (Exception e)
			{
				// A parse failure only loses the relative suffixes: if the first eta fails, the
				// second is skipped too, but the raw eta strings are still shown below.
				Utils.logError("VehicleDetailsFragment", e);
			}
			
			// layout inflator
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			
			// route name and number
			routeNameView.setText(cursor.getString(14));
			routeNumberView.setText(cursor.getString(1));
			
			// stop name and eta
			stopsContainer.removeAllViews();
			
			// first stop
			View firstStopView = inflater.inflate(R.layout.listitem_stops, null);
			// Each stop row takes its name from one column and its eta from the next: columns 10
			// and 11 for the first stop, 12 and 13 for the second.
			TextView stopView = (TextView) firstStopView.findViewById(R.id.line_stop);
			stopView.setText(cursor.getString(10));
			TextView etaView = (TextView) firstStopView.findViewById(R.id.line_eta);
			etaView.setText(cursor.getString(11) + firstRelative);
			
			stopsContainer.addView(firstStopView);
			
			// second stop
			View secondStopView = inflater.inflate(R.layout.listitem_stops, null);
			stopView = (TextView) secondStopView.findViewById(R.id.line_stop);
			stopView.setText(cursor.getString(12));
			etaView = (TextView) secondStopView.findViewById(R.id.line_eta);
			etaView.setText(cursor.getString(13) + secondRelative);
			
			stopsContainer.addView(secondStopView);
		}
	}

	@Override
	public void onDetach()
	{
		// The loader lives on the activity's manager, so it is destroyed here to keep it from
		// outliving the fragment.
		getActivity().getSupportLoaderManager().destroyLoader(loaderId);
		
		super.onDetach();
	}
	
	// LOADERS CALLBACKS ----------------------------------------------------------------------------------------------------------
	
	@Override
	public Loader onCreateLoader(int loaderId, Bundle args)
	{
		// Only this fragment's id is served; any other id throws.
		if (loaderId == this.loaderId)
		{
			return new CursorLoader(getActivity(), VehiclesUri.getVehicleUri(vehicleId), VehicleColumns.vehicleColumns, null, null, null);
		}
		else
		{
			throw new UnsupportedOperationException("Unknown loader id: " + loaderId);
		}
	}

	public void deliverLoadResult(Loader loader, Cursor data)
	{
		// the vehicle load is complete
		if (loader.getId() == this.loaderId)
		{
			showVehicleInfo(data);
		}
	}
	
	/**
	 * No cursor is kept after showVehicleInfo copies its values into views, so there is nothing to
	 * release.
	 */
	@Override
	public void onLoaderReset(Loader loader)
	{
		// do nothing
	}
}
