/*
 * Drives HomeActivity under Robolectric against the local TransitServer and checks the routes
 * list, route details, search, shelter details and vehicle details through what the map and views
 * show. Each test starts a fresh host, builds and resumes the activity, runs its queued services,
 * waits, and then builds the options menu by hand. Menu item 0 is search and item 1 is Routes.
 * Loaders deliver asynchronously, so checks go through assertSoon, which pumps the looper until a
 * rendered string matches or five seconds pass. Helpers turn rows, polylines and markers into
 * strings so a whole screen can be compared in one assertion.
 */
package app.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.widget.SearchView;
import com.calvitor.startran.HomeActivity;
import com.calvitor.startran.R;
import com.calvitor.startran.provider.VehiclesUri;
import com.calvitor.startran.service.Host;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import app.overlay.ShelterItemizedOverlay;
import app.overlay.VehicleItemizedOverlay;

/** Routes list and route details, search, shelter details, vehicle details. */
@RunWith(RobolectricTestRunner.class)
public class ListsAndDetailsTest {

	/**
	 * The expected route colours. Views are compared through their hex text, and polylines through
	 * the decimal ints that polylineColors prints.
	 */
	static final int BLUE_24 = 0xFF0066CC, RED_40 = 0xFFCC3300, GREEN_55 = 0xFF339933;

	ActivityController<HomeActivity> controller;
	HomeActivity activity;
	MapFragment mapFragment;
	GoogleMap map;
	Menu menu;

	@Before
	public void setUp() throws Exception {
		Host.start();
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		activity = controller.get();
		Host.runServices();
		Host.idle(1000);
		// map is read straight from the fragment so tests can inspect markers, polylines and the
		// camera.
		mapFragment = (MapFragment) activity.getSupportFragmentManager().findFragmentByTag("mapfragment");
		map = mapFragment.map;
		// The menu is built by hand and filled by the activity's own callback.
		menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
	}

	/** LocalBroadcastManager is static: a live activity left from a test would take the next test's broadcasts. */
	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	@Test
	public void routesListOpensRouteDetailsWhichFilterTheMapUntilLeft() throws Exception {
		activity.onOptionsItemSelected(menu.getItem(1)); // "Routes"
		Host.idle(500);
		RoutesListFragment list = (RoutesListFragment) activity.getSupportFragmentManager().findFragmentByTag("routes_list");
		// Each row is expected as its colour-bar hex, number, name and stats text.
		assertSoon("[" + hex(BLUE_24) + " 24 Holdrege / Active Vehicles: 1, " + hex(RED_40) + " 40 Capitol / Active Vehicles: 1, "
				+ hex(GREEN_55) + " 55 Eleventh Street / Active Vehicles: 1]", () -> {
			List<String> rows = new ArrayList<String>();
			for (int i = 0; i < list.routesAdapter.getCount(); i++) {
				// Rows are built fresh with getView and read through their view holder tag, with
				// no need for the list to be laid out.
				RouteViewHolder h = (RouteViewHolder) list.routesAdapter.getView(i, null, list.listView).getTag();
				rows.add(color(h.colorBar) + " " + h.routeNumber.getText() + " " + h.routeName.getText() + " / " + h.routeStats.getText());
			}
			return rows.toString();
		});

		// Row 0 is route 24.
		tap(list.listView, 0);
		// Route details draw route 24 in blue and nothing else.
		assertSoon("[" + BLUE_24 + "]", () -> polylineColors());
		// route 24's box: 40.8165..40.8315, -96.7120..-96.6700
		assertEquals(new LatLng(40.824, -96.691), round(map.getCameraPosition().target));
		// Only the visible markers count, so this shows the filter hiding the shelters and
		// vehicles of other routes.
		assertSoon("[1201, 1204, 1205]", () -> snippets("ShelterMarker"));
		assertSoon("[501]", () -> snippets("VehicleMarker"));

		activity.onBackPressed();
		Host.idle(500);
		// Leaving route details removes the line and shows all five shelters and three vehicles
		// again.
		assertSoon("[]", () -> polylineColors());
		assertSoon("[1201, 1202, 1203, 1204, 1205]", () -> snippets("ShelterMarker"));
		assertSoon("[501, 502, 503]", () -> snippets("VehicleMarker"));
	}

	@Test
	public void searchListsMatchesAndFocusesATappedShelter() throws Exception {
		SearchFragment search = openSearch("e");
		String matches = "[Routes, 24 Holdrege, 55 Eleventh Street, Shelters, 27TH & VINE, HOLDREGE & 33RD,"
				+ " STATE OFFICE BLDG-M STREET, Vehicles, 24 2nd Stop: 27TH & VINE]";
		// Section headers appear as rows because rows() falls back to their header text.
		assertSoon(matches, () -> rows(search));

		// shelter details over the search, then back: the same list, each section once
		activity.showShelterDetails(1201);
		Host.idle(300);
		activity.onBackPressed();
		Host.idle(300);
		assertSoon(matches, () -> rows(search));

		// Position 5 counts Routes (0), 24 (1), 55 (2), Shelters (3), 27TH & VINE (4), HOLDREGE &
		// 33RD (5).
		tap(search.getListView(), 5); // HOLDREGE & 33RD
		// Tapping a shelter row closes the search.
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("search_fragment"));
		// HOLDREGE & 33RD is shelter 1204.
		Marker shelter = ShelterItemizedOverlay.shelters.get(1204).marker;
		assertEquals(shelter, map.getInfoWindowMarker());
		assertEquals(shelter.getPosition(), map.getCameraPosition().target);
		// Focusing a shelter also zooms to 15 and draws route 24.
		assertEquals(15f, map.getCameraPosition().zoom, 0);
		assertSoon("[" + BLUE_24 + "]", () -> polylineColors());
	}

	// a search's vehicle row focuses the vehicle, a route row opens route details, a header does nothing
	@Test
	public void searchRowsActByTheirKind() throws Exception {
		SearchFragment search = openSearch("");
		tap(search.getListView(), 0); // "Routes" header
		// A header is not a click target, so the search stays open.
		assertTrue(search.isAdded());

		tap(search.getListView(), search.getListView().getCount() - 1); // vehicle 503, last by route
		Marker vehicle = VehicleItemizedOverlay.vehicles.get(503).marker;
		assertEquals(vehicle, map.getInfoWindowMarker());
		assertEquals(vehicle.getPosition(), map.getCameraPosition().target);
		// Focusing vehicle 503 draws its route, 55.
		assertSoon("[" + GREEN_55 + "]", () -> polylineColors());

		search = openSearch("capitol");
		// With "capitol", row 0 is the Routes header and row 1 is route 40.
		tap(search.getListView(), 1); // route 40
		assertEquals(40, ((RouteDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("route_details")).routeLognum);
		// Route 40 draws two polylines of the same colour.
		assertSoon("[" + RED_40 + ", " + RED_40 + "]", () -> polylineColors());
		// Only vehicle 502 stays visible.
		assertSoon("[502]", () -> snippets("VehicleMarker"));
	}

	// search rules: the typed text and the map's route filter; a shelter row names one route or several
	@Test
	public void searchWhileTheMapIsFilteredListsOnlyItsRoutes() throws Exception {
		activity.onOptionsItemSelected(menu.getItem(1)); // "Routes"
		Host.idle(500);
		RoutesListFragment list = (RoutesListFragment) activity.getSupportFragmentManager().findFragmentByTag("routes_list");
		// The routes list is ordered 24, 40, 55, so position 1 is route 40.
		tap(list.listView, 1); // route 40: the map shows only it

		SearchFragment search = openSearch("");
		// With the map filtered to route 40 and no text typed, no Routes section appears, and only
		// route 40's shelters and vehicle are listed.
		assertSoon("[Shelters, 13TH & Q, STATE OFFICE BLDG-M STREET, Vehicles, 40 Next Stop: STATE OFFICE BLDG-M STREET]", () -> rows(search));
		List<String> stats = new ArrayList<String>();
		// Positions 1 and 2 are the shelter rows under the Shelters header at 0.
		for (int i = 1; i <= 2; i++)
			stats.add(((ShelterHolder) view(search, i).getTag()).routeStats.getText().toString());
		// A shelter on two routes reads "Routes: 24, 40", while one on a single route reads
		// "Route: 40".
		assertEquals("[Routes: 24, 40, Route: 40]", stats.toString());

		type("state");
		// The Vehicles header stays even when no vehicle matches.
		assertSoon("[Shelters, STATE OFFICE BLDG-M STREET, Vehicles]", () -> rows(search));
	}

	@Test
	public void shelterDetailsShowArrivalsAndNavigateOnFoot() throws Exception {
		map.tapMarker(ShelterItemizedOverlay.shelters.get(1201).marker);
		// Tapping the marker and then its info window opens shelter details.
		map.tapInfoWindow();
		Host.idle(500);
		ShelterDetailsFragment details = (ShelterDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("shelter_details");
		// The arrivals go into a TreeSet, so the rows are compared in sorted order, not display
		// order.
		assertSoon("13TH & Q: [24 Holdrege " + hex(BLUE_24) + " <time> (~23 minutes), 24 Holdrege " + hex(BLUE_24) + " <time> (~3 minutes),"
				+ " 40 Capitol " + hex(RED_40) + " <time> (~6 minutes)]", () -> {
			TreeSet<String> arrivals = new TreeSet<String>();
			for (int i = 0; i < details.adapter.getCount(); i++) {
				ArrivalViewHolder h = (ArrivalViewHolder) details.adapter.getView(i, null, details.arrivalsList).getTag();
				// The regex replaces a leading three-letter month, two-digit day and 12-hour time
				// with <time>, leaving only the relative minutes to compare.
				arrivals.add(h.routeNumberView.getText() + " " + h.routeNameView.getText() + " " + color(h.colorBar) + " "
						+ h.routeStatsView.getText().toString().replaceFirst("^[A-Z][a-z]{2} \\d\\d \\d\\d:\\d\\d [AP]M", "<time>"));
			}
			return details.shelterNameView.getText() + ": " + arrivals;
		});

		details.navigateButton.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// A walking-mode navigation intent to the shelter, with coordinates given to six decimals.
		assertEquals("google.navigation:ll=40.816500,-96.705500&mode=w", intent.getDataString());
	}

	// an arrival's logo comes from its route number, as in the routes list
	@Test
	public void arrivalRowShowsTheLogoForRouteNumber7000() {
		// A cursor built by hand with the columns the adapter reads. Only this one row is checked.
		MatrixCursor c = new MatrixCursor(new String[] { "_id", "predict_shelter_id", "shelter_name", "predict_route_lognum", "route_name",
				"route_color", "predict_timestamp" });
		// The timestamp is in seconds, 600 s (ten minutes) ahead.
		c.addRow(new Object[] { 1, 1201, "13TH & Q", 7000, "Game Day", "CC0000", System.currentTimeMillis() / 1000.0 + 600 });
		ArrivalsAdapter adapter = new ArrivalsAdapter(null, activity);
		adapter.swapCursor(c);
		ArrivalViewHolder h = (ArrivalViewHolder) adapter.getView(0, null, null).getTag();
		assertEquals(View.VISIBLE, h.routeImageView.getVisibility());
		// For route 7000 the logo image is shown and the number text is hidden.
		assertEquals(View.GONE, h.routeNumberView.getVisibility());

		// a selected row is highlighted
		adapter.selectedRouteId = 1;
		// color() is given the row view itself here, so this reads the row's own background.
		assertEquals("ffdddddd", color(adapter.getView(0, null, null)));
		c.close();
	}

	@Test
	public void vehicleDetailsShowRouteAndNextTwoStops() throws Exception {
		map.tapMarker(VehicleItemizedOverlay.vehicles.get(501).marker);
		map.tapInfoWindow();
		Host.idle(500);
		VehicleDetailsFragment details = (VehicleDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("vehicle_details");
		assertSoon("24 Holdrege", () -> details.routeNumberView.getText() + " " + details.routeNameView.getText());
		String stops = stops(details);
		// Stops are joined with "|". The minute ranges 2–3 and 8–9 allow for the clock moving
		// during the test.
		assertTrue(stops, stops.matches("13TH & Q \\d\\d:\\d\\d [AP]M [A-Z][a-z]{2} \\d\\d \\(~[23] minutes\\)\\|"
				+ "27TH & VINE \\d\\d:\\d\\d [AP]M [A-Z][a-z]{2} \\d\\d \\(~[89] minutes\\)\\|"));
	}

	// vehicle details rule: an ETA of "ARRIVED" is shown as it is, with no relative time
	@Test
	public void vehicleDetailsShowArrivedAsItIs() throws Exception {
		// Vehicle 506 is inserted straight into the provider, so this case needs nothing from the
		// server.
		ContentValues v = new ContentValues();
		v.put("_id", 506);
		v.put("vehicle_route_lognum", 55);
		v.put("vehicle_oos", false);
		v.put("stop_first_name", "GOLDS - 11TH ST");
		v.put("stop_first_eta", "ARRIVED");
		v.put("stop_second_name", "11TH & K");
		// The second ETA is ten minutes ahead, in the same "hh:mm aa MMM dd" form, so rounding may
		// show it as ~9 or ~10 minutes.
		v.put("stop_second_eta", new SimpleDateFormat("hh:mm aa MMM dd", Locale.US).format(new Date(System.currentTimeMillis() + 10 * 60000)));
		activity.getContentResolver().insert(VehiclesUri.CONTENT_URI, v);
		activity.showVehicleDetails(506);
		Host.idle(500);
		VehicleDetailsFragment details = (VehicleDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("vehicle_details");
		// Waits until both stop rows are built before reading them.
		assertSoon("2", () -> "" + details.stopsContainer.getChildCount());
		String stops = stops(details);
		// An ETA of "ARRIVED" is shown as the bare word, with no "(~N minutes)" after it.
		assertTrue(stops, stops.matches("GOLDS - 11TH ST ARRIVED\\|11TH & K .* \\(~(9|10) minutes\\)\\|"));
	}

	// --- helpers

	SearchFragment openSearch(String text) throws Exception {
		// Expanding the search action view commits the search fragment.
		menu.getItem(0).expandActionView();
		Host.idle(300); // the search fragment is committed; text typed before it is attached loads nothing
		type(text);
		return (SearchFragment) activity.getSupportFragmentManager().findFragmentByTag("search_fragment");
	}

	void type(String text) throws Exception {
		((SearchView) menu.getItem(0).getActionView()).setQuery(text, false);
		Host.idle(500);
	}

	static View view(SearchFragment search, int position) {
		// A new row is built on every call, since convertView is null.
		return search.getListAdapter().getView(position, null, search.getListView());
	}

	/** Each row's text: headers' title, route rows' number and name, shelter rows' name, vehicle rows' route and stop. */
	static String rows(SearchFragment search) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < search.getListAdapter().getCount(); i++) {
			// The holder type in the tag tells each kind of row apart. A row with no such holder
			// is read as a header.
			Object tag = view(search, i).getTag();
			if (tag instanceof RouteSearchHolder)
				rows.add(((RouteSearchHolder) tag).routeNumber.getText() + " " + ((RouteSearchHolder) tag).routeName.getText());
			else if (tag instanceof ShelterHolder)
				rows.add(((ShelterHolder) tag).shelterName.getText().toString());
			else if (tag instanceof VehicleHolder)
				rows.add(((VehicleHolder) tag).routeNumber.getText() + " " + ((VehicleHolder) tag).stopName.getText());
			else
				rows.add(((TextView) view(search, i).findViewById(R.id.header_text)).getText().toString());
		}
		return rows.toString();
	}

	static String stops(VehicleDetailsFragment details) {
		String s = "";
		for (int i = 0; i < details.stopsContainer.getChildCount(); i++) {
			View stop = details.stopsContainer.getChildAt(i);
			s += ((TextView) stop.findViewById(R.id.line_stop)).getText() + " " + ((TextView) stop.findViewById(R.id.line_eta)).getText() + "|";
		}
		return s;
	}

	/** A finger on the row: the list's own touch handling decides whether it is a click. */
	static void tap(ListView list, int position) throws Exception {
		// Measuring and laying out creates the child rows to touch. 2000 px is tall enough for the
		// positions these tests tap.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		// getChildAt counts from the first visible row, not from the adapter position.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// The touch goes to the vertical middle of the row.
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// DOWN and UP 50 ms apart at the same point, which the list treats as a tap.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the click waits for the pressed state's time
	}

	/** Loaders deliver on the main looper from a thread pool: the map settles within a few seconds. */
	static void assertSoon(String expected, Callable<String> actual) throws Exception {
		// Polls for up to 5 s, then asserts once more so a failure reports the last actual value.
		Host.idleUntil(5000, () -> expected.equals(actual.call()));
		assertEquals(expected, actual.call());
	}

	String polylineColors() {
		List<Integer> colors = new ArrayList<Integer>();
		// The colours are listed in the order the map returns its polylines.
		for (Polyline p : map.getPolylines())
			colors.add(p.getColor());
		return colors.toString();
	}

	String snippets(String title) {
		// Sorted as strings, so the expected lists read in ascending id order.
		TreeSet<String> ids = new TreeSet<String>();
		for (Marker m : map.getMarkers())
			if (m.getTitle().equals(title) && m.isVisible())
				ids.add(m.getSnippet());
		return ids.toString();
	}

	static String color(View bar) {
		// The view's background must be a ColorDrawable, or the cast throws.
		return hex(((ColorDrawable) bar.getBackground()).getColor());
	}

	static String hex(int color) {
		// A colour with full alpha gives eight hex digits, for example 0xFF0066CC gives
		// "ff0066cc".
		return Integer.toHexString(color);
	}

	static LatLng round(LatLng p) {
		// Rounds to six decimals, for example 40.82400000001 becomes 40.824.
		return new LatLng(Math.round(p.latitude * 1e6) / 1e6, Math.round(p.longitude * 1e6) / 1e6);
	}
}
