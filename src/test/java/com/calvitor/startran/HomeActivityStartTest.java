/*
 * Starts the app and HomeActivity under Robolectric and checks the start-up state they produce
 * together: the display density copied into DisplayScale, the map's first camera and settings, the
 * first DataService request, and the markers and info window once that request has run. Each step
 * depends on the one before, so the test follows the start order.
 */
package com.calvitor.startran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calvitor.startran.global.DisplayScale;
import com.calvitor.startran.global.GlobalApp;
import com.calvitor.startran.service.DataService;
import com.calvitor.startran.service.Host;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, through GlobalApp and HomeActivity as the app joins them. The ad request and
 * the changelog at start are tested in SettingsAndUpgradeTest.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityStartTest {

	@Before
	public void setUp() throws Exception {
		Host.start();
	}

	@Test
	public void startOpensTheMapOnLincolnAndLoadsData() throws Exception {
		GlobalApp app = (GlobalApp) RuntimeEnvironment.getApplication();
		// DisplayScale.density must equal the device's density as soon as the application exists,
		// before any activity is built.
		assertEquals(app.getResources().getDisplayMetrics().density, DisplayScale.density, 0f);

		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

		// the map fragment: camera on Lincoln at zoom 14, traffic and zoom controls off
		GoogleMap map = activity.mTransitMapFragment.getMap();
		CameraPosition camera = map.getCameraPosition();
		assertEquals(40.811786, camera.target.latitude, 1e-9);
		assertEquals(-96.698205, camera.target.longitude, 1e-9);
		assertEquals(14f, camera.zoom, 0f);
		assertFalse(map.isTrafficEnabled());
		assertFalse(map.getUiSettings().isZoomControlsEnabled());

		// DataService 200 on resume, whose data the overlays put on the map
		Intent update = shadowOf(app).peekNextStartedService();
		// peekNextStartedService leaves the intent queued, so Host.runServices below can still run
		// it.
		assertEquals(DataService.class.getName(), update.getComponent().getClassName());
		assertEquals(200, update.getIntExtra("type", 0));
		Host.runServices();
		Host.idle(1000);
		// 5 shelters plus the 3 vehicles that are shown.
		assertEquals(5 + 3, map.getMarkers().size());

		// the listeners and the info-window adapter: a tapped marker opens its balloon
		map.tapMarker(map.getMarkers().get(0));
		// A non-null info window view shows the tap reached the installed info-window adapter.
		assertNotNull(map.getInfoWindowView());
	}
}
