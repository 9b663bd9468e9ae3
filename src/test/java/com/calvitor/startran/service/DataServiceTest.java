/*
 * Runs the data service end to end and checks what its two kinds of load leave in the provider,
 * with each test calling Host.start() first. A load is started either by app code (creating
 * HomeActivity, drawing a route overlay) or directly through DataService.startUpdate and
 * startRouteUpdate. Host.runServices, and where needed Host.idle, follow before anything is read.
 * Results come back as text through rows and count, and every refresh broadcast is recorded in
 * statuses, so the order and kind of finished loads can be checked.
 */
package com.calvitor.startran.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.calvitor.startran.HomeActivity;
import com.calvitor.startran.global.PrefsHelper;
import com.calvitor.startran.provider.PredictionColumns;
import com.calvitor.startran.provider.RouteColumns;
import com.calvitor.startran.provider.RouteUpdatesUri;
import com.calvitor.startran.provider.RoutesUri;
import com.calvitor.startran.provider.ShelterColumns;
import com.calvitor.startran.provider.SheltersUri;
import com.calvitor.startran.provider.VehicleColumns;
import com.calvitor.startran.provider.VehiclesUri;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polyline;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.overlay.DirectionPathOverlay;
import app.routes.MapFragment;

/** Loading all data (200) and a route's shape (204), and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Each entry is the broadcast's status and type joined by a space, such as "Success 200"; a
	 * missing status shows as "null" and a missing type as 0.
	 */
	private final List<String> statuses = new ArrayList<String>();
	private final BroadcastReceiver refresh = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			statuses.add(intent.getStringExtra("status") + " " + intent.getIntExtra("type", 0));
		}
	};

	@Before
	public void setUp() throws Exception {
		Host.start();
		// Registered before any load starts, so every refresh of the test is recorded.
		LocalBroadcastManager.getInstance(app).registerReceiver(refresh, new IntentFilter("refresh"));
	}

	@After
	public void tearDown() {
		LocalBroadcastManager.getInstance(app).unregisterReceiver(refresh);
	}

	@Test
	public void loadAllBringsTheFeedsAndTheFirstRunShapes() throws Exception {
		// Only the activity is created here; the "Success 200" in statuses shows that doing so
		// starts the full load.
		Robolectric.buildActivity(HomeActivity.class).setup();
		Host.runServices();
		Host.idle(100);

		// shelters with their routes (xref), predictions of 13TH & Q in time order: 24 at 3, 40 at 6, 24 at 23 min
		assertEquals("1201 13TH & Q 24,40|1205 27TH & VINE 24|1203 GOLDS - 11TH ST 55|1204 HOLDREGE & 33RD 24"
				+ "|1202 STATE OFFICE BLDG-M STREET 40", rows(SheltersUri.CONTENT_URI, ShelterColumns.shelterColumns, 0, 1, 6));
		assertEquals("24 Holdrege|40 Capitol|24 Holdrege",
				rows(SheltersUri.getPredictionsUri(1201), PredictionColumns.predictionColumns, 3, 4));
		// vehicles: next and second stop from the WebLabel, 'Stop (2401)' fixed to its shelter's name
		assertEquals("501 13TH & Q 27TH & VINE|502 STATE OFFICE BLDG-M STREET 17TH & SOUTH|503 GOLDS - 11TH ST null"
				+ "|504 HOLDREGE & 33RD 13TH & Q|505 GARAGE GARAGE", rows(VehiclesUri.CONTENT_URI, VehicleColumns.vehicleColumns, 0, 10, 12));
		// Matches a two-digit hour and minute, AM or PM, a capitalised three-letter word and a
		// two-digit number; columns 11 and 13 each hold one.
		String eta = "\\d\\d:\\d\\d [AP]M [A-Z][a-z]{2} \\d\\d";
		assertTrue(rows(VehiclesUri.getVehicleUri(501), VehicleColumns.vehicleColumns, 11, 13).matches(eta + " " + eta));
		// routes, and the shapes of the first run from the assets, thinned, with their bounding box but no update stamp
		assertEquals("24 Holdrege|40 Capitol|55 Eleventh Street", rows(RoutesUri.CONTENT_URI, RouteColumns.routeColumns, 2, 1));
		// Columns 8 to 13 are max and min latitude, max and min longitude, then the center, which
		// is the midpoint of the box. Here (40831500 + 40816500) / 2 = 40824000 and (-96670000 +
		// -96712000) / 2 = -96691000, and column 6 comes out as "null".
		assertEquals("40831500 40816500 -96670000 -96712000 40824000 -96691000 null",
				rows(RoutesUri.getRouteUri(24), RouteColumns.routeColumns, 8, 9, 10, 11, 12, 13, 6));
		// The three routes' point counts are summed, so only the total of 15 is checked, not each
		// route's share.
		assertEquals(4 + 8 + 3, count(RoutesUri.getRoutePointsUri(24)) + count(RoutesUri.getRoutePointsUri(40))
				+ count(RoutesUri.getRoutePointsUri(55)));
		// The flag is cleared once the load ends, so later loads bring no asset shapes.
		assertFalse(PrefsHelper.getBoolean("first_run", true));
		assertEquals("[Success 200]", statuses.toString());
	}

	@Test
	public void routeShapeComesFromTheServerWhenItsCheckIsOld() throws Exception {
		// With first_run already false, the initial load brings no shapes, so any points route 40
		// gets later must come from the server.
		PrefsHelper.putBoolean("first_run", false);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Host.runServices();
		assertEquals(0, count(RoutesUri.getRoutePointsUri(40)));

		// the app asks for a route's shape when it draws it
		GoogleMap map = ((MapFragment) home.getSupportFragmentManager().findFragmentByTag("mapfragment")).getMap();
		long before = System.currentTimeMillis();
		// Building the overlay starts the shape load for lognum 40. before was taken just earlier,
		// so the stored stamp can be bounded between it and now.
		new DirectionPathOverlay(home, map, 40);
		Host.runServices();
		Host.idle(500);

		String[] stamp = rows(RoutesUri.getRouteUri(40), RouteColumns.routeColumns, 6, 7).split(" ");
		assertTrue(Long.parseLong(stamp[0]) >= before && Long.parseLong(stamp[0]) <= System.currentTimeMillis());
		assertTrue(stamp[1].matches("[0-9a-f]{32}"));
		// The same midpoint rule holds: (40816500 + 40793000) / 2 = 40804750 and (-96693000 +
		// -96705500) / 2 = -96699250.
		assertEquals("40816500 40793000 -96693000 -96705500 40804750 -96699250",
				rows(RoutesUri.getRouteUri(40), RouteColumns.routeColumns, 8, 9, 10, 11, 12, 13));
		// both layers, 7 and 5 points on the server, drawn thinned
		List<Polyline> lines = map.getPolylines();
		assertEquals(2, lines.size());
		assertEquals(4, lines.get(0).getPoints().size());
		assertEquals(4, lines.get(1).getPoints().size());
		assertEquals("[Success 200, Success 204]", statuses.toString());
	}

	@Test
	public void routeShapeSkipsARecentCheckAndAnUnchangedMd5() throws Exception {
		// Both loads are queued before running, and statuses shows the full load finishing before
		// the shape of route 24.
		DataService.startUpdate(app, 200);
		DataService.startRouteUpdate(app, 204, 24);
		Host.runServices();
		// The checksum the first loads left for route 24, reused below as the unchanged value.
		String md5 = rows(RoutesUri.getRouteUri(24), RouteColumns.routeColumns, 7);

		// checked an hour ago: not reloaded even though the checksum differs
		long hourAgo = System.currentTimeMillis() - 3600 * 1000;
		// stamp overwrites the existing route-update row, which the assertion below relies on when
		// it reads the new values back.
		stamp(24, hourAgo, "other");
		DataService.startRouteUpdate(app, 204, 24);
		Host.runServices();
		// Neither the time nor the checksum changed, so a check one hour old is recent enough to
		// skip the fetch.
		assertEquals(hourAgo + " other", rows(RoutesUri.getRouteUri(24), RouteColumns.routeColumns, 6, 7));

		// checked three hours ago: fetched again, but the same checksum writes nothing
		long threeHoursAgo = System.currentTimeMillis() - 3 * 3600 * 1000;
		stamp(24, threeHoursAgo, md5);
		DataService.startRouteUpdate(app, 204, 24);
		Host.runServices();
		Host.idle(100);
		// The stamp stays three hours old after the fetch, so an unchanged checksum also leaves
		// the check time as it was.
		assertEquals(threeHoursAgo + " " + md5, rows(RoutesUri.getRouteUri(24), RouteColumns.routeColumns, 6, 7));
		// Each route load sends "Success 204", whether it fetched, skipped or wrote nothing.
		assertEquals("[Success 200, Success 204, Success 204, Success 204]", statuses.toString());
	}

	@Test
	public void aServerThatDoesNotAnswer() throws Exception {
		// Kept so the working server address can be restored later in the test.
		String server = PrefsHelper.getString("server_url", null);
		// Port 0 lets the system pick a free port, and closing the socket at once leaves an
		// address where nothing accepts connections.
		ServerSocket socket = new ServerSocket(0);
		String closed = "http://127.0.0.1:" + socket.getLocalPort() + "/";
		socket.close();

		// a first run: nothing is loaded, yet the first run counts as done and "Success" is sent
		PrefsHelper.putString("server_url", closed);
		DataService.startUpdate(app, 200);
		Host.runServices();
		assertEquals(0, count(SheltersUri.CONTENT_URI) + count(VehiclesUri.CONTENT_URI) + count(RoutesUri.CONTENT_URI));
		assertFalse(PrefsHelper.getBoolean("first_run", true));

		// so a later load that reaches the server brings no shapes from the assets
		PrefsHelper.putString("server_url", server);
		DataService.startUpdate(app, 200);
		Host.runServices();
		// 5 shelters, 5 vehicles and 3 routes.
		assertEquals(5 + 5 + 3, count(SheltersUri.CONTENT_URI) + count(VehiclesUri.CONTENT_URI) + count(RoutesUri.CONTENT_URI));
		// first_run was cleared by the failed load, so route 24 gets no asset shape.
		assertEquals(0, count(RoutesUri.getRoutePointsUri(24)));

		// the server gone again: a route's shape writes nothing; a load empties shelters and routes, keeps vehicles
		PrefsHelper.putString("server_url", closed);
		// Both loads are queued and run together; statuses shows the route load finishing first.
		DataService.startRouteUpdate(app, 204, 24);
		DataService.startUpdate(app, 200);
		Host.runServices();
		Host.idle(100);
		assertEquals(0, count(RoutesUri.getRoutePointsUri(24)));
		// Vehicles survive the failed load, while shelters and routes are cleared.
		assertEquals(0 + 5 + 0, count(SheltersUri.CONTENT_URI) + count(VehiclesUri.CONTENT_URI) + count(RoutesUri.CONTENT_URI));
		// Every load reports "Success", failed or not.
		assertEquals("[Success 200, Success 200, Success 204, Success 200]", statuses.toString());
	}

	private void stamp(int lognum, long lastUpdate, String md5) {
		ContentValues values = new ContentValues();
		values.put("routeupdate_id", lognum);
		values.put("routeupdate_lastupdate", lastUpdate);
		values.put("routeupdate_lastmd5sum", md5);
		app.getContentResolver().insert(RouteUpdatesUri.CONTENT_URI, values);
	}

	/**
	 * A null projection asks for every column; only the row count is used, and the cursor is
	 * closed even if counting throws.
	 */
	private int count(Uri uri) {
		Cursor c = app.getContentResolver().query(uri, null, null, null, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	/** The given columns of each row, joined by spaces; rows joined by '|'. */
	private String rows(Uri uri, String[] projection, int... columns) {
		// A null column comes back from getString as null, which StringBuilder appends as "null",
		// so the expected strings spell it out.
		Cursor c = app.getContentResolver().query(uri, projection, null, null, null);
		StringBuilder out = new StringBuilder();
		try {
			while (c.moveToNext()) {
				// The separator goes before every row but the first, judged by whether anything
				// has been written yet.
				out.append(out.length() > 0 ? "|" : "");
				for (int i = 0; i < columns.length; i++)
					out.append(i > 0 ? " " : "").append(c.getString(columns[i]));
			}
		} finally {
			c.close();
		}
		return out.toString();
	}
}
