/*
 * Loads the preference screen from XML and attaches listeners to the upgrade, changelog, crash
 * reporting and refresh interval entries. It also removes the crash reporting test entry. For
 * premium users it removes the pro category and enables the ad and refresh interval settings, and
 * analytics tracking starts and stops with the activity.
 */
package com.calvitor.startran;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.calvitor.startran.global.PrefsHelper;

public class PreferencesActivity extends SherlockPreferenceActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
			
		// Every key looked up here must exist in the XML; a missing key yields null, and the calls
		// below would then throw.
		PreferenceCategory userCategory = (PreferenceCategory) this.findPreference("user_category");
		PreferenceCategory proCategory = (PreferenceCategory) this.findPreference("pro_category");
		Preference changelog = this.findPreference("changelog");
		Preference acraPref = this.findPreference("acra.enable");
		Preference acraTest = this.findPreference("acratest");
		Preference ad = this.findPreference("ad_banner");
		ListPreference refreshInterval = (ListPreference) this.findPreference("refresh_interval");
		
		// set pro listener
		Preference pro = this.findPreference("pro_unlock");
		pro.setOnPreferenceClickListener(new UpgradePreferenceListener(PreferencesActivity.this));
		// set changelog listener
		changelog.setOnPreferenceClickListener(new ChangelogPreferenceListener(PreferencesActivity.this));
		// set crash reporting listener
		acraPref.setOnPreferenceClickListener(new CrashReportingPreferenceListener(PreferencesActivity.this));
		
		// hide the ACRA test preference
		userCategory.removePreference(acraTest);

		// display refresh interval setting
		refreshInterval.setSummary(refreshInterval.getValue().toString() + " Seconds");
		// The summary above shows the stored value followed by " Seconds", so a value of 60 reads
		// "60 Seconds".
		refreshInterval.setOnPreferenceChangeListener(new RefreshIntervalChangeListener(PreferencesActivity.this));

		// remove pro category if premium feature purchased
		// enable ad and refresh preferences
		if (PrefsHelper.getBoolean("premium", false) == true) {
			// The category's children are cleared before the category itself leaves the screen.
			proCategory.removeAll();
			getPreferenceScreen().removePreference(proCategory);
			ad.setEnabled(true);
			refreshInterval.setEnabled(true);
		}

	}

	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}


	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
}
