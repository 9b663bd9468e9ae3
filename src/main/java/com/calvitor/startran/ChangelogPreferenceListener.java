/*
 * Opens the changelog dialog when its settings entry is tapped and records the tap as an analytics
 * event.
 */
package com.calvitor.startran;

import android.preference.Preference;

import com.google.analytics.tracking.android.EasyTracker;

class ChangelogPreferenceListener implements Preference.OnPreferenceClickListener
{
	final PreferencesActivity context;
	
	ChangelogPreferenceListener(PreferencesActivity context)
	{
		this.context = context;
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		// The dialog is built from the preference's own context rather than the stored activity.
		ChangelogDialog dialog = new ChangelogDialog(preference.getContext());
		dialog.getDialog().show();
		
		// track the changelog button click
		EasyTracker.getTracker().sendEvent("settings", "button_click", "changelog", 1L);

		// Returning true reports the click as handled.
		return true;
	}
}
