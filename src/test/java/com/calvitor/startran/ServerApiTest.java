/*
 * Loads routes, vehicles, shelters and route layers through ServerApi and flattens the resulting
 * ContentValues into strings, so each check is one comparison. join writes rows separated by a bar
 * and the chosen keys separated by spaces, printing a missing key as null; layerOrders loads one
 * route's layers into an ExpiringRecord and lists each kept point as layer/order.
 */
package com.calvitor.startran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.calvitor.startran.service.Host;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.ExpiringRecord;

/** The rules of ServerApi that loading all data and route shapes rest on, on the stand-in's feeds. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

	private ServerApi api;

	@Before
	public void setUp() throws Exception {
		Host.start();
		// A new ServerApi per test, built only after Host.start.
		api = new ServerApi(RuntimeEnvironment.getApplication());
	}

	@Test
	public void feedsAreReadAsTheAppStoresThem() {
		// a route's name without its number; LogNum 600000 and over dropped
		assertEquals("311 24 Holdrege|327 40 Capitol|342 55 Eleventh Street",
				join(api.loadRoutes(false), "_id", "route_lognum", "route_name"));
		// stops from the WebLabel, as the server names them; 503 has no second stop
		List<ContentValues> vehicles = api.loadVehicles();
		assertEquals("501 Stop (2401) 27TH & VINE|502 Stop (4003) 17TH & SOUTH|503 Stop (1001) null|504 HOLDREGE & 33RD Stop (2401)"
				+ "|505 GARAGE GARAGE", join(vehicles, "_id", "stop_first_name", "stop_second_name"));
		// 503 carries an ETA for its first stop only, matching its null second stop name.
		assertTrue(vehicles.get(2).containsKey("stop_first_eta") && !vehicles.get(2).containsKey("stop_second_eta"));
		// a shelter's routes as a plain list, positions from the server's units to microdegrees
		assertEquals("1201 24,40 40816500 -96705500 major|1202 40 40811000 -96703500 major|1203 55 40813500 -96708000 major"
				+ "|1204 24 40831500 -96680000 minor|1205 24 40824000 -96690000 minor",
				join(api.loadShelters(), "_id", "shelter_lognums", "shelter_latitude", "shelter_longitude", "shelter_type"));
	}

	@Test
	public void routeLayersAreThinnedWherePointsLieOnALine() {
		// 24: straight along a latitude and along a longitude, only the corners stay
		assertEquals("0/0 0/4 0/6 0/8", layerOrders(311, 24));
		// 40: a straight slanted run goes too (under 0.05 rad), in each layer
		assertEquals("0/0 0/2 0/3 0/6 1/0 1/1 1/3 1/4", layerOrders(327, 40));
	}

	/**
	 * loadRouteLayer fills route.items with the kept points of the route whose ID and lognum are
	 * set on the record.
	 */
	private String layerOrders(int routeId, int lognum) {
		ExpiringRecord route = new ExpiringRecord();
		route.routeId = routeId;
		route.routeLognum = lognum;
		api.loadRouteLayer(route, false);
		StringBuilder out = new StringBuilder();
		for (ContentValues point : route.items)
			out.append(out.length() > 0 ? " " : "").append(point.get("route_layer") + "/" + point.get("route_order"));
		return out.toString();
	}

	private static String join(List<ContentValues> rows, String... keys) {
		StringBuilder out = new StringBuilder();
		for (ContentValues row : rows) {
			out.append(out.length() > 0 ? "|" : "");
			for (int i = 0; i < keys.length; i++)
				out.append(i > 0 ? " " : "").append(row.get(keys[i]));
		}
		return out.toString();
	}
}
