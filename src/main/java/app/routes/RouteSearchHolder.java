/*
 * Caches the child views of a route search row; SearchFragment identifies route clicks by this
 * exact class.
 */
package app.routes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RouteSearchHolder {
	
	public View colorBar;
	public TextView routeNumber;
	public ImageView routeImage;
	public TextView routeName;
	public TextView routeStats;
	public View row;
	
}
