/*
 * Caches a shelter search row's views plus the shelter id bound from column 0, which
 * SearchFragment reads on click.
 */
package app.routes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ShelterHolder {
	
	public int shelterId;
	public View colorBar;
	public TextView routeNumber;
	public ImageView routeImage;
	public TextView shelterName;
	public TextView routeStats;
	public View row;
	
}
