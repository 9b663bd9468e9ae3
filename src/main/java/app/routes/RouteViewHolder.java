/*
 * Caches the child views of a routes list row so RoutesAdapter.bindView avoids repeated
 * findViewById lookups.
 */
package app.routes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RouteViewHolder {
	
	public View colorBar;
	public TextView routeNumber;
	public ImageView routeImage;
	public TextView routeName;
	public TextView routeStats;
	public View row;
	
}
