/*
 * Binds vehicle rows for the Vehicles section of the search list from the vehicle loader's cursor.
 * newView inflates listitem_vehicle and caches its views in a VehicleHolder. bindView fills those
 * views, stores the vehicle id for SearchFragment's click handling, and chooses which stop to show
 * from the fragment's current query.
 */
package app.routes;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitor.startran.R;
import com.calvitor.startran.global.IconResolver;
import com.calvitor.startran.global.Utils;

import java.util.Locale;

class VehicleSearchAdapter extends CursorAdapter {

	/**
	 * Read during binding for the lowercased query that SearchFragment.search stores.
	 */
	final SearchFragment fragment;
	private LayoutInflater inflater;
	
	public VehicleSearchAdapter(SearchFragment fragment, Context context) {
		super(context, null, false);
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
	try {
		VehicleHolder holder = (VehicleHolder) view.getTag();
		
		// bind data to the holder
		holder.vehicleId = cursor.getInt(0);
		
		holder.colorBar.setBackgroundColor(Color.WHITE);
		holder.routeNumber.setText(cursor.getString(1));
		// Columns 10 and 12 are the next and second stop names, with their ETAs in 11 and 13. The
		// first name whose lowercased text contains the query is shown: for query 'elm', next stop
		// 'Oak St' and second stop 'Elm Ave', the row shows '2nd Stop: Elm Ave'. An empty query is
		// contained in every name, so the next stop wins; with no match at all the next stop is
		// shown too.
		if (cursor.getString(10).toLowerCase(Locale.ENGLISH).contains(fragment.query)) {
		    holder.stopName.setText("Next Stop: " + cursor.getString(10));
		    holder.stopEta.setText("ETA: " + cursor.getString(11));
		} else if (cursor.getString(12).toLowerCase(Locale.ENGLISH).contains(fragment.query)) {
		    holder.stopName.setText("2nd Stop: " + cursor.getString(12));
		    holder.stopEta.setText("ETA: " + cursor.getString(13));
		} else {
		    holder.stopName.setText("Next Stop: " + cursor.getString(10));
		    holder.stopEta.setText("ETA: " + cursor.getString(11));
		}
		
		// Choose a route icon
		int imageId = IconResolver.getIconRes(cursor.getInt(1));
		
		// Column 1 gives the route number both as text and as the key for the icon lookup; a zero
		// resource id means no icon.
		if (imageId == 0) {
			holder.routeImage.setVisibility(View.GONE);
			holder.routeNumber.setVisibility(View.VISIBLE);
		} else {
			holder.routeImage.setImageResource(imageId);
			holder.routeNumber.setVisibility(View.GONE);
			holder.routeImage.setVisibility(View.VISIBLE);
		}
	    } catch (Exception e) {
	        Utils.logError("SearchFragment", e);
	    }
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View row = inflater.inflate(R.layout.listitem_vehicle, parent, false);
		
		VehicleHolder holder = new VehicleHolder();
		holder.row = row;
		holder.colorBar = row.findViewById(R.id.route_color);
		holder.routeNumber = (TextView) row.findViewById(R.id.route_number);
		holder.routeImage = (ImageView) row.findViewById(R.id.route_image);
		holder.stopName = (TextView) row.findViewById(R.id.stop_name);
		holder.stopEta = (TextView) row.findViewById(R.id.stop_eta);
		
		row.setTag(holder);
		
		return row;
	}
	
}
