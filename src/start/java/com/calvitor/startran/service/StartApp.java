/*
 * Runs the app once under Robolectric and prints what the home screen ends up holding. The order
 * matters. Host.start comes before the activity is built so the app talks to the local server.
 * runServices then actually fetches the data, and idle lets the loaders fill the overlays' static
 * marker maps. The printed lines list each shelter and vehicle binder from those maps, then the
 * titles of the action-bar menu.
 */
package com.calvitor.startran.service;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.Menu;
import com.calvitor.startran.HomeActivity;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.balloon.ShelterBalloonBinder;
import app.balloon.VehicleBalloonBinder;
import app.overlay.ShelterItemizedOverlay;
import app.overlay.VehicleItemizedOverlay;

/**
 * The start example: Robolectric is the host that launches HomeActivity. This does the host's
 * part (the transit stand-in, the services the app starts, the loaders' looper) and prints what
 * the home screen then holds. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.start();
		// setup carries the activity through to resumed. Services it starts along the way are only
		// queued until runServices.
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		System.out.println("Started services: " + Host.runServices());
		// A fixed one-second wait rather than a wait for a condition, so the printout shows
		// whatever has arrived by then.
		Host.idle(1000);

		System.out.println("Shelter markers: " + ShelterItemizedOverlay.shelters.size());
		for (int i = 0; i < ShelterItemizedOverlay.shelters.size(); i++) {
			// valueAt walks the map in index order.
			ShelterBalloonBinder s = ShelterItemizedOverlay.shelters.valueAt(i);
			System.out.println("  shelter " + s.shelterId + " '" + s.name + "' routes " + s.routeLognums
					+ " at " + format(s.marker.getPosition()));
		}
		System.out.println("Vehicle markers: " + VehicleItemizedOverlay.vehicles.size());
		for (int i = 0; i < VehicleItemizedOverlay.vehicles.size(); i++) {
			VehicleBalloonBinder v = VehicleItemizedOverlay.vehicles.valueAt(i);
			System.out.println("  vehicle " + v.vehicleId + " route " + v.routeLognum + " next stop '"
					+ v.nextShelterName + "' at " + format(v.marker.getPosition()));
		}

		// the action bar's menu, as ActionBarSherlock builds it
		Menu menu = new MenuBuilder(activity);
		// The menu is filled by calling the activity's own callback directly.
		activity.onCreateOptionsMenu(menu);
		System.out.print("Menu:");
		for (int i = 0; i < menu.size(); i++)
			System.out.print(" [" + menu.getItem(i).getTitle() + "]");
		System.out.println();
	}

	private static String format(LatLng p) {
		// Both coordinates are printed with Java's default double formatting.
		return p.latitude + "," + p.longitude;
	}
}
