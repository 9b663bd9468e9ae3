/*
 * Hosts the transit map screen and swaps detail, search and routes-list fragments into a shared
 * details container. Each fragment goes on the back stack under its own name, so a later call can
 * pop it by that name. onCreate builds the map only when Google Play services reports success;
 * otherwise it shows an error dialog, and a result with request code 99 finishes the activity.
 * Data refresh goes through DataService: onResume requests code 200, handleMessage forwards each
 * message's what code, and onStop drops pending codes 200 to 204. The local broadcast receivers
 * are registered in onResume and unregistered in onPause.
 */
package com.calvitor.startran;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.calvitor.startran.global.PrefsHelper;
import com.calvitor.startran.global.Utils;
import com.calvitor.startran.service.DataService;

import billing.Inventory;
import app.routes.MapFragment;
import app.routes.RoutesListFragment;
import app.routes.SearchFragment;
import app.routes.ShelterDetailsFragment;
import app.routes.VehicleDetailsFragment;

public class HomeActivity extends SherlockFragmentActivity implements Handler.Callback {

	private static final String TAG = "HomeActivity";
	Activity mActivity;
	SearchFragment mSearchFragment;
	MapFragment mTransitMapFragment;
	/**
	 * Uses this activity as its callback, so each message it delivers ends up in handleMessage; it
	 * also carries the delayed ad request posted in onCreate.
	 */
	Handler mHandler;
	/**
	 * Stays null when the Play services check fails, and is set back to null once onResume removes
	 * the banner, so later checks skip it.
	 */
	AdView mAdView;
	
	// refresh date and update UI
	private BroadcastReceiver mBroadcastReceiverRefresh = new RefreshReceiver(HomeActivity.this);
	// menu actions on vehicles and shelters
	private BroadcastReceiver mBroadcastReceiverMapActions = new NoOpReceiver(HomeActivity.this);

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		getSupportActionBar().setTitle("");
		mActivity = this;
		mHandler = new Handler(this);
		
		// check if Google Play services apk is installed and supported
		// handle errors as prompt user to update
		int check = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// Zero is the success result; any other code gets the library's error dialog with request
		// code 99, the same code onActivityResult treats as a reason to finish.
		if (check != 0) {
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(check, this, 99, new ExitOnCancelListener(HomeActivity.this));
			dialog.show();
		} else {
			// get advertisement banner
			mAdView = (AdView) findViewById(R.id.adView);

			// add MapFragment
			mTransitMapFragment = new MapFragment();
			// Set before the transaction commits so the fragment can call back into this activity,
			// for example through showShelterDetails.
			mTransitMapFragment.homeActivity = HomeActivity.this;
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.fragment_map, mTransitMapFragment, "mapfragment");
			ft.commit();
			
			// show ad banner unless disabled in settings
			AdRequestRunnable ar = new AdRequestRunnable(HomeActivity.this);
			// The banner request waits 2000 ms after creation; with the setting off nothing is
			// posted.
			if (PrefsHelper.getBoolean("ad_banner", true) == true) {
				mHandler.postDelayed(ar, 2000);
			}

			// Show Changelog dialog box
			ChangelogDialog changelogDialog = new ChangelogDialog(HomeActivity.this);
			if (changelogDialog.shouldShow()) {
				changelogDialog.getDialog().show();
			}
			
			new Inventory();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// instance state is not saved
	}


	public void showShelterDetails(int shelterid) {
		EasyTracker.getTracker().sendView("Shelter Details");
		
		FragmentManager fm = getSupportFragmentManager();
		// Pops any earlier shelter details entry, and everything above it, before adding a new
		// one, so repeated calls leave a single entry under that name.
		fm.popBackStackImmediate("shelter_details", FragmentManager.POP_BACK_STACK_INCLUSIVE);
		Utils.logDebug(TAG, "Creating new ShelterDetailsFragment");
		
		// pass data to shelterDetailsFragment through arguments
		Bundle args = new Bundle(1);
		args.putInt("id", shelterid);
		Fragment shelterDetailsFragment = new ShelterDetailsFragment();
		shelterDetailsFragment.setArguments(args);

		FragmentTransaction ft = fm.beginTransaction();
		// The same name serves as both tag and back stack name, so the pop at the start of the
		// next call finds this entry.
		ft.replace(R.id.fragment_details_container, shelterDetailsFragment, "shelter_details");
		ft.addToBackStack("shelter_details");
		ft.commit();
	}

	public void showVehicleDetails(int vehicleid) {
		EasyTracker.getTracker().sendView("Vehicle Details");
		
		FragmentManager fm = getSupportFragmentManager();
		// As with shelters, an earlier vehicle details entry is popped first so repeated taps
		// don't stack up.
		fm.popBackStackImmediate("vehicle_details", FragmentManager.POP_BACK_STACK_INCLUSIVE);
		Utils.logDebug(TAG, "Creating new VehicleDetailsFragment");
		
		// pass data to vehicleDetailsFragment through arguments
		Bundle args = new Bundle(1);
		args.putInt("id", vehicleid);
		Fragment vehicleDetailsFragment = new VehicleDetailsFragment();
		vehicleDetailsFragment.setArguments(args);
		
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment_details_container, vehicleDetailsFragment, "vehicle_details");
		ft.addToBackStack("vehicle_details");
		ft.commit();
	}
	
	public void showSearchFragment(MenuItem menuitem) {
		EasyTracker.getTracker().sendView("Search Results");
		
		FragmentManager fm = getSupportFragmentManager();
		fm.popBackStackImmediate("search_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
		Utils.logDebug(TAG, "Creating new SearchFragment");
		// Replaced on every call and cleared by hideSearchFragment. Reading mTransitMapFragment
		// below requires that onCreate took the Play services success branch, since the field is
		// only assigned there.
		mSearchFragment = new SearchFragment();
		mSearchFragment.setSearchMenuItem(menuitem);
		
		// apply selected routes chosen by user from map previously
		if (mTransitMapFragment.routesFiltered == true)
			mSearchFragment.setRouteFilter(mTransitMapFragment.selectedLogNums);
		
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment_details_container, mSearchFragment, "search_fragment");
		ft.addToBackStack("search_fragment");
		ft.commit();
	}
	
	public void hideSearchFragment() {
		FragmentManager fm = getSupportFragmentManager();
		// Removes the search entry together with anything pushed after it.
		fm.popBackStackImmediate("search_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
		mSearchFragment = null;
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		SearchView searchView = new SearchView(this);
		searchView.setQueryHint("Search...");
		searchView.setOnQueryTextListener(new SearchQueryListener(HomeActivity.this));

		// onOptionsItemSelected matches the other items by title, so the titles added here and the
		// strings compared there must stay identical.
		MenuItem menuSearch = menu.add(Menu.NONE, 0, Menu.NONE, "Search");
		menuSearch.setIcon(R.drawable.search)
			.setActionView(searchView)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		menuSearch.setOnActionExpandListener(new SearchExpandListener(HomeActivity.this, menuSearch));
		
		MenuItem menuRoutes = menu.add("Routes");
		menuRoutes.setIcon(R.drawable.road)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		// Premium users never get this item, so the upgrade branch in onOptionsItemSelected only
		// runs for non-premium users.
		if (!PrefsHelper.getBoolean("premium", false))
			menu.add("Pro Upgrade")
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		
		menu.add("Changelog")
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
			
		menu.add("Settings")
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

		return super.onCreateOptionsMenu(menu);
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		if (item.getTitle().equals("Routes")) {
			EasyTracker.getTracker().sendView("Route List");
			
			// small screens go back to an existing routes list,
			// other screens pop it as well; add it if it was not on the back stack
			FragmentManager fm = getSupportFragmentManager();
			// A flag of 0 pops the entries above the named one but keeps it; the inclusive flag
			// also removes the named entry.
			int inclusive = Utils.isSmallScreen(this) ? 0 : FragmentManager.POP_BACK_STACK_INCLUSIVE;

			// popBackStackImmediate returns false when nothing was popped, for example when no
			// routes list is on the stack, and only then is a new list added. On larger screens an
			// existing list is therefore popped and not added again, so the item acts as a toggle.
			if (!fm.popBackStackImmediate("routes_list", inclusive)) {
				FragmentTransaction ft = fm.beginTransaction();
				RoutesListFragment routesListFragment = new RoutesListFragment();
				ft.replace(R.id.fragment_details_container, routesListFragment, "routes_list");
				ft.addToBackStack("routes_list");
				ft.commit();
			}
			
		} else if (item.getTitle().equals("Pro Upgrade")) {
			Intent upgradeIntent = new Intent(HomeActivity.this, UpgradeActivity.class);
			startActivity(upgradeIntent);
			handled = true;
		} else if (item.getTitle().equals("Changelog")) {
			new ChangelogDialog(HomeActivity.this).createDialog().show();
		} else if (item.getTitle().equals("Settings")) {
			Intent prefsIntent = new Intent(HomeActivity.this, PreferencesActivity.class);
			startActivity(prefsIntent);
			handled = true;
		}
		// Routes and Changelog leave handled false, so those items also reach the superclass.
		if (!handled) {
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	
	@Override
	protected void onResume() {
		// register intent filters
		LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiverRefresh, new IntentFilter("refresh"));
		LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiverMapActions, new IntentFilter("map_action"));
		
		// Requests an update with code 200 each time the activity returns to the foreground.
		DataService.startUpdate(this, 200);
		
		// user changed prefs settings, close ads
		if (PrefsHelper.getBoolean("ad_banner", true) == false && mAdView != null) {
			// Runs when the ad setting was turned off after creation, for example from
			// PreferencesActivity. The view is detached from its parent before being destroyed,
			// and the field is nulled so this runs once.
			Log.e(TAG, "Destroying Ad Banner");
			((ViewGroup) mAdView.getParent()).removeView(mAdView);
			mAdView.destroy();
			mAdView = null;
		}
		
		super.onResume();
	}

	@Override
	protected void onPause() {
		// unregister intent filters
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiverRefresh);
		// Pairs with the registrations in onResume, so neither receiver gets broadcasts while the
		// activity is paused.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiverMapActions);
		
		super.onPause();
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	
	@Override
	protected void onStop() {
		// Drops pending update requests with codes 200 to 204 so none of them reach handleMessage
		// after the activity stops.
		mHandler.removeMessages(200);
		mHandler.removeMessages(201);
		mHandler.removeMessages(202);
		mHandler.removeMessages(203);
		mHandler.removeMessages(204);
		
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	
	@Override
	public void onBackPressed() {
		int count = getSupportFragmentManager().getBackStackEntryCount();
		// One entry left means this press returns to the bare map; zero means the press leaves the
		// activity, so queued analytics are dispatched first.
		if (count == 1) {
			EasyTracker.getTracker().sendView("Transit Map");
		} else if (count == 0) {
			EasyTracker.getInstance().dispatch();
		}
		super.onBackPressed();
	}

	
	static int MESSAGE_DELAY_VEHICLES = 30 * 1000; // 30 seconds in milliseconds
	static int MESSAGE_DELAY_SHELTERS = 30 * 1000; // 30 seconds in milliseconds
	static int MESSAGE_DELAY_ROUTES = 60 * 60 * 1000; // 60 minutes in milliseconds
	
	@Override
	public boolean handleMessage(Message message) {
		Utils.logDebug(TAG, "Handler Message Received: " + message.what);
		// message.what is passed on unchanged as the update code, in the same way onResume passes
		// 200.
		DataService.startUpdate(this, message.what);
		return true;
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 99 is the request code given to the Play services error dialog in onCreate, so returning
		// from that dialog finishes the activity whatever the result code.
		if (requestCode == 99) {
			finish();
		}
	}

}
