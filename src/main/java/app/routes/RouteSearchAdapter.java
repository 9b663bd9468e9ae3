/*
 * Binds route rows for the Routes section of the search list, using the cursor that
 * SearchFragment's route loader supplies. newView inflates a row and caches its child views in a
 * RouteSearchHolder tag. bindView fills those views from the current cursor row and shows either a
 * route icon or the route number text.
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

class RouteSearchAdapter extends CursorAdapter {
    
    @SuppressWarnings("unused")
    final SearchFragment fragment;
    private LayoutInflater inflater;
    
    public RouteSearchAdapter(SearchFragment fragment, Context context) {
	    // Starts with no cursor and no auto-requery; rows appear only after SearchFragment swaps
	    // in a loaded cursor.
	    super(context, null, false);
	    this.fragment = fragment;
	    inflater = LayoutInflater.from(context);
    }
    
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
	// Column 3 becomes a color by prefixing '#', e.g. 'FF8800' becomes #FF8800. Any exception
	// while binding, such as one from a malformed color, is logged, and the row keeps what a
	// recycled view last showed.
	try {
	    RouteSearchHolder holder = (RouteSearchHolder) view.getTag();
	    
	    // bind other columns to the view
	    holder.colorBar.setBackgroundColor(Color.parseColor("#" + cursor.getString(3)));
	    holder.routeNumber.setText(cursor.getString(2));
	    holder.routeName.setText(cursor.getString(1));
	    holder.routeStats.setText("Active Vehicles: " + cursor.getInt(14));
	    
	    // Choose a route icon
	    int imageId = IconResolver.getIconRes(cursor.getInt(2));
	    
	    // A resource id of 0 means no icon, so the number text stays visible. The text is set in
	    // both cases, and SearchFragment relies on that when it parses the clicked route number.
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
	View row = inflater.inflate(R.layout.listitem_route, parent, false);
	
	RouteSearchHolder holder = new RouteSearchHolder();
	holder.row = row;
	holder.colorBar = row.findViewById(R.id.route_color);
	holder.routeNumber = (TextView) row.findViewById(R.id.route_number);
	holder.routeImage = (ImageView) row.findViewById(R.id.route_image);
	holder.routeName = (TextView) row.findViewById(R.id.route_name);
	holder.routeStats = (TextView) row.findViewById(R.id.route_stats);
	
	row.setTag(holder);
	
	return row;
    }
}
