/*
 * Opens the upgrade screen when its settings entry is tapped and records the tap as an analytics
 * event.
 */
package com.calvitor.startran;

import android.content.Intent;
import android.preference.Preference;

import com.google.analytics.tracking.android.EasyTracker;

class UpgradePreferenceListener implements Preference.OnPreferenceClickListener
{
	final PreferencesActivity activity;
	
	UpgradePreferenceListener(PreferencesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		// The intent is built from the preference's context but started from the stored settings
		// activity.
		Intent intent = new Intent(preference.getContext(), UpgradeActivity.class);
		activity.startActivity(intent);
		
		// track the upgrade button click
		EasyTracker.getTracker().sendEvent("settings", "button_click", "pro_upgrade", 1L);
		
		// Returning true reports the click as handled.
		return true;
	}
}
