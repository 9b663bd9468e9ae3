package com.calvitor.startran;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvitor.startran.global.PrefsHelper;
import com.calvitor.startran.global.Utils;

class RefreshReceiver extends BroadcastReceiver
{
	final HomeActivity activity;
	
	RefreshReceiver(HomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// to determine which action was called (our broadcast)
		String action = intent.getAction();

		// Any action other than "refresh" is ignored. Statuses other than the three handled ones
		// neither reschedule nor show a toast.
		if(action.equals("refresh"))
		{
			// get the status string from the broadcast extra
			String status = intent.getExtras().getString("status");
			// get the type of data refreshed
			int type = intent.getExtras().getInt("type");

			// if status is null or "Success", the action was
			// successful
			if(status == null || status.equals("Success"))
			{
				Utils.logDebug("HomeActivity", "Broadcast Received: Refresh Complete");
				// set the refresh intervals again in case refresh
				// interval was modified from the preferences
				int timeInterval = Integer.valueOf(PrefsHelper.getString("refresh_interval", "30"));
				// Seconds to milliseconds: the default "30" gives 30000 ms. A non-integer
				// preference value throws NumberFormatException here.
				HomeActivity.MESSAGE_DELAY_VEHICLES = timeInterval * 1000;
				HomeActivity.MESSAGE_DELAY_SHELTERS = timeInterval * 1000;
				// backup to fetch routes every hour ..
				HomeActivity.MESSAGE_DELAY_ROUTES = 3600 * 1000;
				// remove the messages from handler's queue to remove
				// duplicates
				activity.mHandler.removeMessages(type);

				// fetch all data (types 0 and 200)
				if(type == 0 || type == 200)
				{
					// send handler messages to trigger
					// refreshing shelters/vehicles/routes
					activity.mHandler.sendEmptyMessageDelayed(202, HomeActivity.MESSAGE_DELAY_SHELTERS);
					// removeMessages above cleared only the message numbered type, so for 0 or 200
					// any already queued 201, 202 or 203 messages stay queued.
					activity.mHandler.sendEmptyMessageDelayed(201, HomeActivity.MESSAGE_DELAY_VEHICLES);
					// Routes use a fixed one-hour delay (3,600,000 ms), whatever the interval
					// preference says.
					activity.mHandler.sendEmptyMessageDelayed(203, HomeActivity.MESSAGE_DELAY_ROUTES);
				}
				// fetch shelters only
				else if(type == 202)
					activity.mHandler.sendEmptyMessageDelayed(202, HomeActivity.MESSAGE_DELAY_SHELTERS);

				// fetch vehicles only
				else if(type == 201)
					activity.mHandler.sendEmptyMessageDelayed(201, HomeActivity.MESSAGE_DELAY_VEHICLES);
				
				// fetch routes only
				else if(type == 203)
					activity.mHandler.sendEmptyMessageDelayed(203, HomeActivity.MESSAGE_DELAY_ROUTES);
			}
			else if(status.equals("ServerUnavailable"))
				Utils.showToast(activity.mActivity, "Server unavailable, please try again later.");
			else if(status.equals("ConnectionError"))
				Utils.showToast(activity.mActivity, "Connection to server could not be established.");
		}
	}
}
