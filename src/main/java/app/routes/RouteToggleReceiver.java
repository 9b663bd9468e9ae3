/*
 * Answers a toggle_routes request by reading every route lognum from the routes provider, joining
 * them with commas and rebroadcasting them locally as a "map_change" intent, which
 * MapActionReceiver turns into path overlays.
 */
package app.routes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;

import com.calvitor.startran.provider.RoutesUri;

class RouteToggleReceiver extends BroadcastReceiver
{	
	// host map fragment
	final MapFragment mapFragment;
	
	RouteToggleReceiver(MapFragment mapFragment)
	{
		this.mapFragment = mapFragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		final boolean toggleRoutes = intent.getBooleanExtra("toggle_routes", false);

		if (toggleRoutes)
		{
			String logNums = "";
			Cursor cursor = context.getContentResolver().query(RoutesUri.CONTENT_URI, new String[] { "route_lognum" }, null, null, null);

			try
			{
				while (cursor.moveToNext())
				{
					logNums = logNums + cursor.getString(0) + ",";
				}
				
				// Strips the comma the loop leaves at the end; for lognums 1 and 2 the string goes
				// from "1,2," to "1,2", and with no rows it stays empty.
				if (logNums.endsWith(","))
				{
					logNums = logNums.substring(0, logNums.length() - 1);
				}
				
				Intent localIntent = new Intent("map_change");

				// the comma separated route log numbers
				localIntent.putExtra("route_lognums", logNums);
				
				// Fire the broadcast
				LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
			}
			finally
			{
				cursor.close();
			}
		}
	}

}
