/*
 * Binds shelter rows for the Shelters section of the search list, reusing the route row layout
 * with the shelter name in the route-name view. newView caches the child views in a ShelterHolder.
 * bindView fills them from the shelter loader's cursor and stores the shelter id that
 * SearchFragment broadcasts on click.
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
import com.calvitor.startran.global.Utils;

class ShelterSearchAdapter extends CursorAdapter {
    
    @SuppressWarnings("unused")
    final SearchFragment fragment;
    private LayoutInflater inflater;
    
    public ShelterSearchAdapter(SearchFragment fragment, Context context) {
	    super(context, null, false);
	    this.fragment = fragment;
	    inflater = LayoutInflater.from(context);
    }
    
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
	try {
	    // Column 0 is the shelter id, column 1 the name, and column 6 a comma-separated list of
	    // route numbers.
	    ShelterHolder holder = (ShelterHolder) view.getTag();
	    
	    // bind data to the holder
	    holder.shelterId = cursor.getInt(0);
	    holder.shelterName.setText(cursor.getString(1));
	    
	    holder.colorBar.setBackgroundColor(Color.WHITE);
	    holder.routeNumber.setText("");
	    holder.shelterName.setText(cursor.getString(1));
	    // Commas gain a trailing space, e.g. '4,12' becomes '4, 12' and gets the plural label,
	    // while '7' has no comma and reads 'Route: 7'. A null column 6 throws and is logged below.
	    String routeLognums = cursor.getString(6).replaceAll(",", ", ");
	    if (routeLognums.contains(",")) {
		holder.routeStats.setText("Routes: " + routeLognums);
	    } else {
		holder.routeStats.setText("Route: " + routeLognums);
	    }
	} catch (Exception e) {
	    Utils.logError("SearchFragment", e);
	}
    }
    
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
	View row = inflater.inflate(R.layout.listitem_route, parent, false);
	
	ShelterHolder holder = new ShelterHolder();
	holder.row = row;
	holder.colorBar = row.findViewById(R.id.route_color);
	holder.routeNumber = (TextView) row.findViewById(R.id.route_number);
	holder.routeImage = (ImageView) row.findViewById(R.id.route_image);
	holder.shelterName = (TextView) row.findViewById(R.id.route_name);
	holder.routeStats = (TextView) row.findViewById(R.id.route_stats);
	
	row.setTag(holder);
	
	return row;
    }
}
