package com.calvitor.startran;

import android.location.Location;

import com.google.ads.AdRequest;

import java.util.HashSet;

class AdRequestRunnable implements Runnable
{
	final HomeActivity activity;
	
	AdRequestRunnable(HomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		HashSet<String> emptySet = new HashSet<String>();
		// create a keywords set with keywords we want ads to
		// be targeted towards
		HashSet<String> keywordsSet = new HashSet<String>();
		// Fixed targeting keywords; a HashSet drops duplicates and keeps no insertion order.
		keywordsSet.add("Lincoln");
		keywordsSet.add("Nebraska");
		keywordsSet.add("Lincoln, NE");
		keywordsSet.add("UNL");
		keywordsSet.add("University Nebraska Lincoln");
		keywordsSet.add("University Nebraska");
		
		// get the user's current location
		Location lastLocation = null;
		// Any exception while reading the map's location is swallowed, so the ad still loads, just
		// without a location.
		try
		{
			lastLocation = activity.mTransitMapFragment.getMap().getMyLocation();
		}
		catch(Exception e)
		{
			// location stays null when the map is not available
		}
		
		// set up the AdRequest
        AdRequest adRequest = new AdRequest();
		
        // pass the keyword sets to the ad request
        adRequest.setKeywords(emptySet);
        adRequest.addKeywords(keywordsSet);

        // only trigger the set location if we could find
        // the user's last location
        if(lastLocation != null)
        	adRequest.setLocation(lastLocation);

        // load the ad request
        activity.mAdView.loadAd(adRequest);
	}
}
