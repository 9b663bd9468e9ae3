/*
 * Drives the transit content provider through the application's ContentResolver, the way app code
 * reaches it, so URI matching, joins and filters are checked together. The helpers build
 * ContentValues rows for shelters and routes. Each test bulk-inserts rows, queries a list or
 * single-item URI with the contract's column arrays, and asserts on column positions. The last
 * test lists the URI and method pairs that must be refused.
 */
package com.calvitor.startran.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TransitProvider's URIs and rules, through the app's ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class TransitProviderTest {

	private ContentResolver cr;

	@Before
	public void setUp() {
		cr = RuntimeEnvironment.getApplication().getContentResolver();
	}

	/**
	 * Takes keys and values in alternating pairs and stores every value as text through
	 * String.valueOf. So 42 becomes "42" and a null value becomes the string "null", and an odd
	 * count throws ArrayIndexOutOfBoundsException on the missing value.
	 */
	private static ContentValues values(Object... pairs) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2)
			cv.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		return cv;
	}

	/**
	 * Every shelter shares one type, one position and an empty web label; only the id, name, route
	 * list and predictions JSON differ between cases.
	 */
	private static ContentValues shelter(int id, String name, String lognums, String predictions) {
		return values("_id", id, "shelter_name", name, "shelter_type", "major", "shelter_latitude", 40811786,
				"shelter_longitude", -96698205, "shelter_weblabel", "", "shelter_lognums", lognums, "predictions", predictions);
	}

	/**
	 * Every route gets the same colours and is marked active; the lognum is the number the other
	 * tables join on.
	 */
	private static ContentValues route(int id, int lognum, String name) {
		return values("_id", id, "route_name", name, "route_lognum", lognum, "route_color", "FF0000",
				"route_colorveh", "00FF00", "route_active", "true");
	}

	@Test
	public void sheltersCarryTheirRoutesAndUpcomingPredictions() {
		// Prediction times are epoch milliseconds relative to this instant, so which ones count as
		// old does not depend on when the test runs.
		long now = System.currentTimeMillis();
		// Each key joins the shelter id and route lognum, then "-" and an index, so
		// "shelterPred4240-2" is shelter 42, route 40. "A STREET" gets text that is not JSON, yet
		// it is still listed.
		cr.bulkInsert(SheltersUri.CONTENT_URI, new ContentValues[] {
				shelter(42, "B STREET", "24,40", "{\"shelterPred4224-0\":" + (now + 600000) + ",\"shelterPred4240-1\":"
						+ (now - 120000) + ",\"shelterPred4240-2\":" + (now - 30000) + "}"),
				shelter(7, "A STREET", "55", "not json") });
		cr.bulkInsert(RoutesUri.CONTENT_URI, new ContentValues[] { route(311, 24, "Holdrege"), route(327, 40, "Capitol") });

		// the list is sorted by name and joins each shelter's routes
		Cursor c = cr.query(SheltersUri.CONTENT_URI, ShelterColumns.shelterColumns, null, null, null);
		// Sorted by name, "A STREET" comes first although it was inserted second.
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("A STREET", c.getString(1));
		c.moveToNext();
		assertEquals("24,40", c.getString(6));
		c.close();

		// Shelter 7's predictions are not JSON, yet the single-shelter URI still returns its row.
		c = cr.query(SheltersUri.getShelterUri(7), ShelterColumns.shelterColumns, null, null, null);
		c.moveToFirst();
		assertEquals("55", c.getString(6));
		c.close();

		// two minutes old is left out, half a minute old is still within the minute allowed; in time order,
		// each with the route from its key and the id shelter*10000 + its place in the object
		c = cr.query(SheltersUri.getPredictionsUri(42), PredictionColumns.predictionColumns, null, null, null);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		// The entry in third place gets 42 * 10000 + 3 = 420003 and comes first, because 30 s ago
		// is earlier than the first entry's 10 minutes ahead. That first entry gets 420001, so
		// places count from 1.
		assertEquals(420003, c.getInt(0));
		assertEquals(40, c.getInt(3));
		c.moveToNext();
		assertEquals(420001, c.getInt(0));
		assertEquals(24, c.getInt(3));
		assertEquals("Holdrege", c.getString(4));
		// Column 6 holds the time in seconds, so the inserted milliseconds are divided by 1000
		// before comparing.
		assertEquals((now + 600000) / 1000.0, c.getDouble(6), 0.001);
		c.close();

		// more than nine predictions at one shelter: the eleventh doesn't replace the first (route 23 has no
		// route row to join)
		String predictions = "{\"shelterPred4424-0\":" + (now + 60000);
		for (int i = 0; i < 10; i++)
			predictions += ",\"shelterPred4423-" + i + "\":" + (now + 60000);
		cr.bulkInsert(SheltersUri.CONTENT_URI, new ContentValues[] { shelter(44, "C STREET", "23,24", predictions + "}") });
		c = cr.query(SheltersUri.getPredictionsUri(44), PredictionColumns.predictionColumns, null, null, null);
		assertEquals(1, c.getCount());
		c.close();
	}

	@Test
	public void vehiclesTakeTheFixedStopNamesAndAreDeletedTogether() {
		cr.bulkInsert(RoutesUri.CONTENT_URI, new ContentValues[] { route(311, 24, "Holdrege") });
		cr.bulkInsert(VehiclesUri.CONTENT_URI, new ContentValues[] {
				values("_id", 501, "vehicle_route_lognum", 24, "vehicle_oos", 0, "stop_first_name", "Stop (2401)",
						"stop_second_name", "27TH & VINE"),
				values("_id", 504, "vehicle_route_lognum", 24, "vehicle_oos", 1, "stop_first_name", "HOLDREGE & 33RD") });

		// The inserted "Stop (2401)" reads back as "13TH & Q" although this test inserts no
		// shelter, so the provider supplies that name itself. Column 14 is the route name joined
		// on lognum 24.
		Cursor c = cr.query(VehiclesUri.getVehicleUri(501), VehicleColumns.vehicleColumns, null, null, null);
		c.moveToFirst();
		assertEquals("13TH & Q", c.getString(10));
		assertEquals("27TH & VINE", c.getString(12));
		assertEquals("Holdrege", c.getString(14));
		c.close();

		// only in-service vehicles count as active on their route
		c = cr.query(RoutesUri.getRouteUri(24), RouteColumns.routeColumns, null, null, null);
		c.moveToFirst();
		// Vehicles 501 and 504 are both on route 24, but 504 has vehicle_oos 1, so the count in
		// column 14 is 1.
		assertEquals(1, c.getInt(14));
		c.close();

		// A delete on the list URI with no selection removes every vehicle.
		cr.delete(VehiclesUri.CONTENT_URI, null, null);
		c = cr.query(VehiclesUri.CONTENT_URI, VehicleColumns.vehicleColumns, null, null, null);
		assertEquals(0, c.getCount());
		c.close();
	}

	@Test
	public void routesJoinTheirPointsUpdatesAndGeo() {
		cr.bulkInsert(RoutesUri.CONTENT_URI, new ContentValues[] { route(1, 300000, "Too high") });
		// a new batch replaces every route; the list leaves out lognums of 200000 and over
		cr.bulkInsert(RoutesUri.CONTENT_URI, new ContentValues[] { route(327, 40, "Capitol"), route(311, 24, "Holdrege"),
				route(900, 250000, "Special") });
		Cursor c = cr.query(RoutesUri.CONTENT_URI, RouteColumns.routeColumns, null, null, null);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		// Lognum 24 comes before 40 although "Capitol" sorts first by name and was inserted first,
		// so the list is ordered by lognum.
		assertEquals(24, c.getInt(2));
		c.close();
		c = cr.query(RoutesUri.getRouteUri(300000), RouteColumns.routeColumns, null, null, null);
		assertFalse(c.moveToFirst());
		c.close();

		// Rows arrive as layer/order (1,0), (0,1), (0,0), so reading latitudes 1, 2, 3 back proves
		// the sort rather than the insertion order.
		cr.bulkInsert(RoutesUri.getRoutePointsUri(24), new ContentValues[] {
				values("route_lognum", 24, "route_layer", 1, "route_order", 0, "route_latitude", 3, "route_longitude", 3),
				values("route_lognum", 24, "route_layer", 0, "route_order", 1, "route_latitude", 2, "route_longitude", 2),
				values("route_lognum", 24, "route_layer", 0, "route_order", 0, "route_latitude", 1, "route_longitude", 1) });
		cr.insert(RouteUpdatesUri.CONTENT_URI, values("routeupdate_id", 24, "routeupdate_lastupdate", 1000,
				"routeupdate_lastmd5sum", "abc"));
		cr.insert(RouteGeoUri.CONTENT_URI, values("routegeo_lognum", 24, "routegeo_max_lat", 5, "routegeo_min_lat", 1,
				"routegeo_max_lon", 6, "routegeo_min_lon", 2, "routegeo_center_lat", 3, "routegeo_center_lon", 4));
		cr.update(RoutesUri.getRouteUri(24), values("route_name", "Holdrege St"), null, null);

		// points in layer, then order
		c = cr.query(RoutesUri.getRoutePointsUri(24), RoutePointColumns.routePointColumns, null, null, null);
		int[] expected = { 1, 2, 3 };
		for (int latitude : expected) {
			c.moveToNext();
			assertEquals(latitude, c.getInt(2));
		}
		c.close();

		c = cr.query(RoutesUri.getRouteUri(24), RouteColumns.routeColumns, null, null, null);
		c.moveToFirst();
		assertEquals("Holdrege St", c.getString(1));
		// Columns 6 and 7 come from the route-updates row and 8 to 13 from the geo row, all joined
		// on lognum 24; column 8 is the max latitude 5 and column 13 the center longitude 4.
		assertEquals(1000, c.getLong(6));
		assertEquals("abc", c.getString(7));
		assertEquals(5, c.getInt(8));
		assertEquals(4, c.getInt(13));
		// With no vehicles on the route, the active count in column 14 is null rather than 0.
		assertNull(c.getString(14));
		c.close();
	}

	@Test
	public void unknownOrUnsupportedUrisThrow() {
		// "stops" is a path under the contract's authority that the provider does not match.
		final Uri unknown = TransitContract.CONTENT_URI.buildUpon().appendPath("stops").build();
		// The first three calls use the unknown URI. The rest use known URIs with a method the
		// provider refuses there: update or delete on the shelter list, and insert on a single
		// shelter.
		Runnable[] calls = {
				() -> cr.query(unknown, null, null, null, null),
				() -> cr.insert(unknown, new ContentValues()),
				() -> cr.bulkInsert(unknown, new ContentValues[0]),
				() -> cr.update(SheltersUri.CONTENT_URI, new ContentValues(), null, null),
				() -> cr.delete(SheltersUri.CONTENT_URI, null, null),
				() -> cr.insert(SheltersUri.getShelterUri(1), new ContentValues()) };
		for (Runnable call : calls) {
			try {
				call.run();
				// fail throws AssertionError, which the catch below does not take, so a call that
				// returns normally fails the test.
				fail("no IllegalArgumentException");
			} catch (IllegalArgumentException expectedException) {
				// thrown as written
			}
		}
	}
}
