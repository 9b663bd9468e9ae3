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
import com.calvitor.startran.global.RelativeTimeFormatter;
import com.calvitor.startran.global.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Binds arrival rows. Columns: 0 route id, 2 icon type, 3 number, 4 name, 5 hex color without '#',
 * 6 arrival time in seconds.
 */
class ArrivalsAdapter extends CursorAdapter
{
	// host fragment
	final ShelterDetailsFragment shelterFragment;
	
	// layout inflater
	private LayoutInflater inflater;
	
	// date formatter
	private SimpleDateFormat dateFormat;
	
	// highlight the selected route if necessary
	private boolean highlightSelected = false;
	public long selectedRouteId = -1;
	private int[] highlightColors = {Color.WHITE,-2236963};
	
	public ArrivalsAdapter(ShelterDetailsFragment fragment, Context context)
	{
		// Starts with no cursor; the fragment supplies one through swapCursor.
		super(context, null, false);
		this.shelterFragment = fragment;
		this.inflater = LayoutInflater.from(context);
		// Locale.US keeps month and AM/PM text in English on every device. One instance is enough
		// because binding runs on the UI thread.
		this.dateFormat = new SimpleDateFormat("MMM dd hh:mm aa",Locale.US);
	}

	@Override
	public void bindView(View v, Context ctx, Cursor c)
	{
		// get the view holder
		ArrivalViewHolder holder = (ArrivalViewHolder)v.getTag();
		
		// eta
		String formattedDate = "";
		// If the time cannot be read or formatted, both parts stay empty and the stats line is
		// blank.
		String relativeDate = "";
		
		try
		{
			// the time is stored in seconds, Date needs millis
			Date arrivalTime = new Date((long)(c.getDouble(6) * 1000));
			
			// format the eta
			formattedDate = dateFormat.format(arrivalTime);
			
			// get the relative arrival time
			relativeDate = " (~" + new RelativeTimeFormatter(arrivalTime).toString() + ")";
		}
		catch (Exception e)
		{
			Utils.logError("ShelterDetailsFragment", e);
		}
		
		// route color bar
		holder.colorBar.setBackgroundColor(Color.parseColor("#" + c.getString(5)));
		
		// route number
		holder.routeNumberView.setText(c.getString(3));
		
		// route name
		holder.routeNameView.setText(c.getString(4));
		
		// route stats
		holder.routeStatsView.setText(formattedDate + relativeDate);
		
		// highlight the selected route, once one is set
		if (highlightSelected || selectedRouteId != -1)
		{
			// Both branches set a background, so a recycled row never keeps another row's
			// highlight.
			if (selectedRouteId == c.getLong(0))
			{
				holder.row.setBackgroundColor(highlightColors[1]);
			}
			else
			{
				holder.row.setBackgroundColor(highlightColors[0]);
			}
		}
		
		int routeIconType = IconResolver.getIconRes(c.getInt(3));
		// Each branch sets the visibility of both views because a recycled row may carry either
		// state.
		if (routeIconType == 0) // use the number instead of picture	
		{
			holder.routeImageView.setVisibility(View.GONE);
			holder.routeNumberView.setVisibility(View.VISIBLE);
		}
		else // use picture instead of number
		{
			// logo type
			holder.routeImageView.setImageResource(routeIconType);
			holder.routeNumberView.setVisibility(View.GONE);
			holder.routeImageView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks up the row's views once and stores them in the tag for bindView.
	 */
	@Override
	public View newView(Context ctx, Cursor c, ViewGroup parentView)
	{
		// inflate the view
		View row = inflater.inflate(R.layout.listitem_route, parentView, false);
		
		// view holder
		ArrivalViewHolder viewHolder = new ArrivalViewHolder();
		
		// init the view holder
		viewHolder.row = row;
		viewHolder.colorBar = row.findViewById(R.id.route_color);
		viewHolder.routeNumberView = (TextView)row.findViewById(R.id.route_number);
		viewHolder.routeImageView = (ImageView)row.findViewById(R.id.route_image);
		viewHolder.routeNameView = (TextView)row.findViewById(R.id.route_name);
		viewHolder.routeStatsView = (TextView)row.findViewById(R.id.route_stats);
		row.setTag(viewHolder);
		
		return row;
	}

}
