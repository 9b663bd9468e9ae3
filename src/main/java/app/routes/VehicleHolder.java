/*
 * Caches a vehicle search row's views and the vehicle id that SearchFragment broadcasts when the
 * row is clicked.
 */
package app.routes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class VehicleHolder {
	
	public int vehicleId;
	public View colorBar;
	public TextView routeNumber;
	public ImageView routeImage;
	public TextView stopName;
	public TextView stopEta;
	public View row;
	
}
