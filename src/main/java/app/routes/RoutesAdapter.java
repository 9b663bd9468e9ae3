/*
 * Binds the routes list rows from the cursor that RoutesListFragment loads, ordered by route
 * number. newView inflates listitem_route and caches its child views in a RouteViewHolder tag.
 * bindView fills those views from the cursor's current row, and RouteClickListener later reads the
 * same cursor by position.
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

class RoutesAdapter extends CursorAdapter {

	final RoutesListFragment fragment;
	private LayoutInflater inflater;
	
	public RoutesAdapter(RoutesListFragment fragment, Context context) {
		// No cursor at first and no auto-requery; the loader's cursor arrives through swapCursor
		// in RoutesListFragment.
		super(context, null, false);
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		// Column mapping: 1 is the route name, 2 the route number, 3 a hex color without its '#',
		// and 14 the active vehicle count; e.g. '00AA00' is parsed as #00AA00.
		RouteViewHolder holder = (RouteViewHolder) view.getTag();
		
		// bind other columns to the view
		holder.colorBar.setBackgroundColor(Color.parseColor("#"+cursor.getString(3)));
		holder.routeNumber.setText(cursor.getString(2));
		holder.routeName.setText(cursor.getString(1));
		holder.routeStats.setText("Active Vehicles: " + cursor.getInt(14));
		
		// Choose a route icon
		int imageId = IconResolver.getIconRes(cursor.getInt(2));
		
		// A zero resource id means the route has no icon, so the number text is shown in its
		// place.
		if (imageId == 0) {
			holder.routeImage.setVisibility(View.GONE);
			holder.routeNumber.setVisibility(View.VISIBLE);
		} else {
			holder.routeImage.setImageResource(imageId);
			holder.routeNumber.setVisibility(View.GONE);
			holder.routeImage.setVisibility(View.VISIBLE);
		}
			
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View row = inflater.inflate(R.layout.listitem_route, parent, false);
		
		RouteViewHolder holder = new RouteViewHolder();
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
