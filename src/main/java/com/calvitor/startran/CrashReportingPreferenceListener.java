/*
 * Sends an analytics event recording whether crash reporting was switched on or off each time its
 * checkbox setting is tapped.
 */
package com.calvitor.startran;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.google.analytics.tracking.android.EasyTracker;

class CrashReportingPreferenceListener implements Preference.OnPreferenceClickListener
{
	final PreferencesActivity activity;
	
	CrashReportingPreferenceListener(PreferencesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		// The cast assumes this listener is attached only to a checkbox preference; any other
		// preference type throws ClassCastException here.
		CheckBoxPreference crashReportingPref = (CheckBoxPreference) preference;
		// track whether crash reporting was turned on or off
		if(crashReportingPref.isChecked())
			EasyTracker.getTracker().sendEvent("settings", "crash_reporting", "enabled", 1L);
		else
			EasyTracker.getTracker().sendEvent("settings", "crash_reporting", "disabled", 1L);
		
		// Returning false marks the click as not consumed, so the framework's own click handling
		// still runs.
		return false;
	}
}
