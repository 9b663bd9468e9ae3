/*
 * Caches one arrival row's views, filled in newView and stored as the row tag for bindView.
 */
package app.routes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ArrivalViewHolder
{
	public View colorBar;
	public TextView routeNumberView;
	public ImageView routeImageView;
	public TextView routeNameView;
	public TextView routeStatsView;
	public View row;

}
