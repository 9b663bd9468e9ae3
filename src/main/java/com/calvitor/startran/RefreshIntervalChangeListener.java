/*
 * Shows the newly chosen refresh interval as the setting's summary and records that choice as an
 * analytics event.
 */
package com.calvitor.startran;

import android.preference.Preference;

import com.google.analytics.tracking.android.EasyTracker;

class RefreshIntervalChangeListener implements Preference.OnPreferenceChangeListener
{
	final PreferencesActivity activity;
	
	RefreshIntervalChangeListener(PreferencesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object value)
	{
		// For example, a new value of 60 gives the summary "60 Seconds" and the event label
		// "60_seconds".
		String val = value.toString();
		preference.setSummary(val + " Seconds");

		// track the newly chosen refresh interval
		EasyTracker.getTracker().sendEvent("settings", "refresh_interval", val + "_seconds", 1L);
		
		// Returning true lets the new value be saved.
		return true;
	}
}
