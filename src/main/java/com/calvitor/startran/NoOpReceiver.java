/*
 * Receives broadcasts and ignores them, because onReceive has an empty body, so registering it
 * only accepts the intent.
 */
package com.calvitor.startran;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NoOpReceiver extends BroadcastReceiver
{
	final HomeActivity activity;
	
	NoOpReceiver(HomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// no implementation
	}
}
