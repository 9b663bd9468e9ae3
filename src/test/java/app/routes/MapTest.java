/*
 * Drives HomeActivity's map under Robolectric and checks what MapFragment puts on it: shelter and
 * vehicle markers built from the content provider, route polylines drawn on taps and broadcasts,
 * info windows, camera moves and the route filter. Each test calls start or startLoaded first,
 * because every helper reads the activity and fragment fields those set. Markers and paths are
 * read back as sorted lists of snippets and colours, so the order the map returns them in does not
 * matter. Changes go in through the content resolver or local broadcasts, and Host.idleUntil waits
 * until the map reaches the expected state. Every started controller is kept so tearDown can shut
 * each one down.
 */
package app.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.calvitor.startran.HomeActivity;
import com.calvitor.startran.R;
import com.calvitor.startran.global.DisplayScale;
import com.calvitor.startran.provider.RouteGeoUri;
import com.calvitor.startran.provider.SheltersUri;
import com.calvitor.startran.provider.VehiclesUri;
import com.calvitor.startran.service.Host;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ui.balloon.BalloonInfoWindowAdapter;

/** The map of HomeActivity on data from the transit stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	/**
	 * Sorted colour lists from pathColours are compared against these constants, so a route drawn
	 * in two layers must appear twice, as RED_40 does for route 40.
	 */
	static final int BLUE_24 = 0xFF0066CC, RED_40 = 0xFFCC3300, GREEN_55 = 0xFF339933;

	HomeActivity activity;
	MapFragment fragment;
	/**
	 * Every controller from start is kept here, including a second one a test may build, so
	 * tearDown closes each activity and not just the last one held in activity.
	 */
	List<ActivityController<HomeActivity>> started = new ArrayList<ActivityController<HomeActivity>>();

	@Before
	public void setUp() throws Exception {
		Host.start();
	}

	/** Pauses what was started, so that no receiver of it hears later tests. */
	@After
	public void tearDown() {
		// Each controller is walked back through pause, stop and destroy in that order, reversing
		// the lifecycle it went up through in setup.
		for (ActivityController<HomeActivity> c : started)
			c.pause().stop().destroy();
	}

	/** HomeActivity with the stand-in's data loaded and its 5 shelter and 3 vehicle markers shown. */
	private void startLoaded() throws Exception {
		start();
		Host.runServices();
		// Waits up to 10000 for exactly 5 shelter and 3 vehicle markers; the loaded data has 5
		// vehicles, but 504 and 505 stay hidden, so 3 is the settled count.
		Host.idleUntil(10000, () -> markers("ShelterMarker").size() == 5 && markers("VehicleMarker").size() == 3);
	}

	private void start() {
		// setup takes the activity through create, start and resume, so the map fragment is
		// attached by the time it is looked up below.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		started.add(controller);
		activity = controller.get();
		// Every helper reads fragment.map, so tests must call start or startLoaded before any
		// helper; a second start replaces both fields with the new activity's.
		fragment = (MapFragment) activity.getSupportFragmentManager().findFragmentByTag("mapfragment");
	}

	/**
	 * The title holds a marker's kind and the snippet its ID; only IDs of the given kind are
	 * collected.
	 */
	private List<String> markers(String title) {
		List<String> ids = new ArrayList<String>();
		for (Marker m : fragment.map.getMarkers())
			if (m.getTitle().equals(title))
				ids.add(m.getSnippet());
		// Sorted so assertions can compare fixed lists whatever order the map returns its markers
		// in, for example shelters as 1201 through 1205.
		Collections.sort(ids);
		return ids;
	}

	private Marker marker(String title, String id) {
		for (Marker m : fragment.map.getMarkers())
			if (m.getTitle().equals(title) && m.getSnippet().equals(id))
				return m;
		// Null when no marker matches, so icon on a missing ID fails with a NullPointerException
		// rather than an assertion message.
		return null;
	}

	private int icon(String title, String id) {
		// Icons are compared by drawable resource ID, which is how vehicle headings and
		// highlighted shelters are told apart.
		return marker(title, id).getIcon().getResourceId();
	}

	private List<Integer> pathColours() {
		List<Integer> colours = new ArrayList<Integer>();
		for (Polyline p : fragment.map.getPolylines())
			colours.add(p.getColor());
		// Sorted with duplicates kept, so a route with two layers counts once per polyline.
		Collections.sort(colours);
		return colours;
	}

	private List<Integer> waitForPaths(int... colours) throws Exception {
		final List<Integer> expected = new ArrayList<Integer>();
		for (int c : colours)
			expected.add(c);
		Collections.sort(expected);
		// The expected list is sorted the same way as pathColours, so the condition is an exact
		// match of every polyline's colour, not a subset.
		Host.idleUntil(10000, () -> pathColours().equals(expected));
		// Returned so the caller compares it with pathColours once more, asserting the final state
		// after the wait.
		return expected;
	}

	private void broadcast(Intent intent) throws Exception {
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
		// LocalBroadcastManager.sendBroadcast delivers asynchronously on the main looper, so the
		// idle lets receivers run before the caller asserts.
		Host.idle(100);
	}

	/**
	 * Builds a vehicle row; every vehicle sits at the same point in microdegrees, so only route,
	 * service state and angle vary, and 40820000 reads back as latitude 40.82.
	 */
	private static ContentValues vehicle(int id, int route, boolean oos, int angle) {
		ContentValues v = new ContentValues();
		v.put("_id", id);
		v.put("vehicle_route_lognum", route);
		v.put("vehicle_oos", oos);
		v.put("vehicle_latitude", 40820000);
		v.put("vehicle_longitude", -96700000);
		v.put("vehicle_angle", angle);
		return v;
	}

	@Test
	public void markersFollowTheProvider() throws Exception {
		start();
		// No services have run yet, so after 300 of idling the map must still be empty; markers
		// come only from provider data.
		Host.idle(300);
		assertEquals(0, fragment.map.getMarkers().size());

		// DataService 200 fills the provider; the overlays' loaders follow: 504 (out of service)
		// and 505 (route 2400) stay hidden, each vehicle's icon shows its heading
		Host.runServices();
		Host.idleUntil(10000, () -> markers("VehicleMarker").size() == 3 && markers("ShelterMarker").size() == 5);
		assertEquals(Arrays.asList("1201", "1202", "1203", "1204", "1205"), markers("ShelterMarker"));
		assertEquals(Arrays.asList("501", "502", "503"), markers("VehicleMarker"));
		assertEquals(R.drawable.shelter, icon("ShelterMarker", "1204"));
		assertEquals(R.drawable.vehicle_direction_090, icon("VehicleMarker", "501"));
		assertEquals(R.drawable.vehicle_direction_180, icon("VehicleMarker", "502"));
		assertEquals(R.drawable.vehicle_direction_000, icon("VehicleMarker", "503"));

		// 501 goes out of service, 502 turns west: one marker goes, the other turns in place
		Marker m502 = marker("VehicleMarker", "502");
		activity.getContentResolver().bulkInsert(VehiclesUri.CONTENT_URI,
				new ContentValues[] { vehicle(501, 24, true, 90), vehicle(502, 40, false, 270) });
		// Waits on the count only; the icon of 502 is then checked on the Marker object captured
		// before the insert.
		Host.idleUntil(10000, () -> markers("VehicleMarker").size() == 2);
		assertEquals(Arrays.asList("502", "503"), markers("VehicleMarker"));
		// m502 was taken before the insert, so this shows the existing marker was updated in place
		// rather than replaced by a new one.
		assertEquals(R.drawable.vehicle_direction_270, m502.getIcon().getResourceId());
		// 40820000 microdegrees is 40820000 / 1e6 = 40.82 degrees; the tolerance only covers
		// floating point rounding.
		assertEquals(40.82, m502.getPosition().latitude, 1e-9);
	}

	@Test
	public void tapsDrawRoutesAndHighlightStops() throws Exception {
		startLoaded();

		// shelter 1201 serves 24 (one layer) and 40 (two layers)
		fragment.map.tapMarker(marker("ShelterMarker", "1201"));
		// waitForPaths returns the sorted expectation, so this compares BLUE_24 once and RED_40
		// twice with the drawn polylines.
		assertEquals(waitForPaths(BLUE_24, RED_40, RED_40), pathColours());

		// vehicle 501 (route 24): its path alone, its next stop 13TH & Q and second 27TH & VINE
		fragment.map.tapMarker(marker("VehicleMarker", "501"));
		// The second stop's icon is the last thing waited for; the asserts below then check next,
		// second and the unrelated shelter 1204 together.
		Host.idleUntil(10000, () -> icon("ShelterMarker", "1205") == R.drawable.shelter_second);
		assertEquals(waitForPaths(BLUE_24), pathColours());
		assertEquals(R.drawable.shelter_next, icon("ShelterMarker", "1201"));
		assertEquals(R.drawable.shelter_second, icon("ShelterMarker", "1205"));
		assertEquals(R.drawable.shelter, icon("ShelterMarker", "1204"));

		// 501 moves on: the next stop becomes the second and keeps that icon when the shelters reload
		ContentValues moved = vehicle(501, 24, false, 90);
		// Swapping the stop names under the same vehicle ID moves the next-stop highlight from
		// 1201 to 1205.
		moved.put("stop_first_name", "27TH & VINE");
		moved.put("stop_second_name", "13TH & Q");
		activity.getContentResolver().insert(VehiclesUri.CONTENT_URI, moved);
		Host.idleUntil(10000, () -> icon("ShelterMarker", "1205") == R.drawable.shelter_next);
		// notifyChange on the shelters URI makes the shelter markers reload with no data change;
		// the fixed 500 idle gives that reload time, since there is no new state to wait for.
		activity.getContentResolver().notifyChange(SheltersUri.CONTENT_URI, null);
		Host.idle(500);
		assertEquals(R.drawable.shelter_second, icon("ShelterMarker", "1201"));
		assertEquals(R.drawable.shelter_next, icon("ShelterMarker", "1205"));

		// the empty map: paths and highlight go
		fragment.map.tapMap(fragment.map.getCameraPosition().target);
		// A fixed idle, because clearing leaves nothing distinct to poll for.
		Host.idle(200);
		assertEquals(0, fragment.map.getPolylines().size());
		assertEquals(R.drawable.shelter, icon("ShelterMarker", "1201"));
		assertEquals(R.drawable.shelter, icon("ShelterMarker", "1205"));
	}

	@Test
	public void infoWindowsShowDataAndOpenDetails() throws Exception {
		startLoaded();

		fragment.map.tapMarker(marker("VehicleMarker", "501"));
		// text reads from the info window view the tap just opened, so these checks follow the tap
		// with no idling.
		assertEquals("Route 24", text(R.id.balloon_vehicle_route));
		assertEquals("Next Stop: 13TH & Q", text(R.id.balloon_vehicle_next_stop));
		// The ETA comes from a time, so only its shape is matched: two-digit hours and minutes, AM
		// or PM, three word characters and two digits.
		assertTrue(text(R.id.balloon_vehicle_next_eta).matches("ETA: \\d\\d:\\d\\d [AP]M \\w{3} \\d\\d"));
		assertEquals("2nd Stop: 27TH & VINE", text(R.id.balloon_vehicle_second_stop));
		// Tapping the info window opens a details fragment; the 100 of idling lets the fragment
		// transaction run before it is looked up by tag.
		fragment.map.tapInfoWindow();
		Host.idle(100);
		// details reads the id argument the opened fragment was given, 501 here.
		assertEquals(501, details("vehicle_details"));

		fragment.map.tapMarker(marker("ShelterMarker", "1201"));
		assertEquals("13TH & Q", text(R.id.balloon_shelter_name));
		assertEquals("Routes: 24,40", text(R.id.balloon_shelter_routes));
		fragment.map.tapInfoWindow();
		Host.idle(100);
		assertEquals(1201, details("shelter_details"));

		// the bubble frame of a high-density display: a marker of no known kind gets no window
		float density = DisplayScale.density;
		// DisplayScale.density is static, so it is saved, set to 3f to reach the high-density
		// frame, and restored in finally even when the assertion fails, keeping later tests on the
		// real density.
		DisplayScale.density = 3f;
		try {
			// A marker titled as neither shelter nor vehicle yields null from getInfoWindow.
			assertNull(new BalloonInfoWindowAdapter(activity).getInfoWindow(fragment.map.addMarker(new MarkerOptions().title("Other"))));
		} finally {
			DisplayScale.density = density;
		}
	}

	private String text(int id) {
		// Fails with a NullPointerException when no info window is open or the view lacks the ID.
		return ((TextView) fragment.map.getInfoWindowView().findViewById(id)).getText().toString();
	}

	private int details(String tag) {
		Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
		// findFragmentByTag returns null when no fragment with that tag was added, so a missing
		// details screen fails here.
		return f.getArguments().getInt("id");
	}

	@Test
	public void myLocationCentresAfterTwoSeconds() throws Exception {
		// no fix: the camera stays on Lincoln
		start();
		// The my-location layer is on from the start.
		assertTrue(fragment.map.isMyLocationEnabled());
		// Two seconds on the main looper with no last known location: the camera must not move.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertCamera(40.811786, -96.698205);

		// a fix: after 2 s, not before, the camera moves to it
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(40.8);
		here.setLongitude(-96.65);
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// The fix is set before the second start, so it is already the last known location when
		// that activity looks for one.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// A second activity, also kept in started; activity and fragment now point at it.
		start();
		// 1900 then 100 more: at 1900 the camera is still at the start point and at 2000 it has
		// moved, so the delay counts from start and is exactly two seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertCamera(40.811786, -96.698205);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertCamera(40.8, -96.65);
	}

	private void assertCamera(double lat, double lon) {
		CameraPosition camera = fragment.map.getCameraPosition();
		assertEquals(lat, camera.target.latitude, 1e-9);
		assertEquals(lon, camera.target.longitude, 1e-9);
	}

	@Test
	public void toggleRoutesDrawsEveryRoute() throws Exception {
		startLoaded();
		// toggle_routes draws every route: 24 once, 40 in two layers and 55 once, four polylines
		// in all.
		broadcast(new Intent("map_action").putExtra("toggle_routes", true));
		assertEquals(waitForPaths(BLUE_24, RED_40, RED_40, GREEN_55), pathColours());
	}

	// ---- the rules the map rests on

	@Test
	public void headingSectorsPickTheIcon() throws Exception {
		start();
		// Each pair is an angle and the icon it must get; angles sit on both sides of every
		// boundary, e.g. 22 still gives 000 and 23 gives 045, and 338 wraps back to 000.
		int[][] sectors = { { 22, R.drawable.vehicle_direction_000 }, { 23, R.drawable.vehicle_direction_045 },
				{ 67, R.drawable.vehicle_direction_045 }, { 68, R.drawable.vehicle_direction_090 },
				{ 112, R.drawable.vehicle_direction_090 }, { 113, R.drawable.vehicle_direction_135 },
				{ 157, R.drawable.vehicle_direction_135 }, { 158, R.drawable.vehicle_direction_180 },
				{ 202, R.drawable.vehicle_direction_180 }, { 203, R.drawable.vehicle_direction_225 },
				{ 247, R.drawable.vehicle_direction_225 }, { 248, R.drawable.vehicle_direction_270 },
				{ 292, R.drawable.vehicle_direction_270 }, { 293, R.drawable.vehicle_direction_315 },
				{ 337, R.drawable.vehicle_direction_315 }, { 338, R.drawable.vehicle_direction_000 } };
		ContentValues[] rows = new ContentValues[sectors.length];
		// IDs are 1000 plus the angle, so angle 22 becomes vehicle 1022 and each marker maps back
		// to its angle in the check below.
		for (int i = 0; i < sectors.length; i++)
			rows[i] = vehicle(1000 + sectors[i][0], 24, false, sectors[i][0]);
		activity.getContentResolver().bulkInsert(VehiclesUri.CONTENT_URI, rows);
		// Only start is called, not runServices, so the inserted rows are the only vehicles and
		// the count is exactly 16.
		Host.idleUntil(10000, () -> markers("VehicleMarker").size() == sectors.length);
		for (int[] s : sectors)
			assertEquals("angle " + s[0], s[1], icon("VehicleMarker", String.valueOf(1000 + s[0])));
	}

	@Test
	public void centringOnRoutesUnitesTheirBoxesLeavingOutMissingBounds() throws Exception {
		startLoaded();
		// route 55 (reaching furthest south) loses its northern bound
		ContentValues geo = new ContentValues();
		geo.put("routegeo_lognum", 55);
		// A max latitude of 0 counts as a missing bound, so route 55's box is left out of the
		// union entirely.
		geo.put("routegeo_max_lat", 0);
		geo.put("routegeo_min_lat", 40785000);
		geo.put("routegeo_max_lon", -96695000);
		geo.put("routegeo_min_lon", -96708000);
		activity.getContentResolver().insert(RouteGeoUri.CONTENT_URI, geo);

		// gps_center centres on the requested routes, so the camera target becomes the centre of
		// the union of the 24 and 40 boxes: ((40.7930 + 40.8315) / 2, (-96.7120 + -96.6700) / 2) =
		// (40.81225, -96.691).
		broadcast(new Intent("map_change").putExtra("route_lognums", "24,40,55").putExtra("gps_center", true));
		// 24: 40.8165..40.8315, -96.7120..-96.6700; 40: 40.7930..40.8165, -96.7055..-96.6930
		assertCamera((40.7930 + 40.8315) / 2, (-96.7120 + -96.6700) / 2);
	}

	@Test
	public void filteredMapIgnoresRouteRequestsUntilReset() throws Exception {
		startLoaded();
		// hide_extra with route 40 filters the map to that route, leaving only vehicle 502 and
		// shelters 1201 and 1202.
		broadcast(new Intent("map_change").putExtra("route_lognums", "40").putExtra("hide_extra", true));
		Host.idleUntil(10000, () -> markers("VehicleMarker").size() == 1 && markers("ShelterMarker").size() == 2);
		assertEquals(Arrays.asList("502"), markers("VehicleMarker"));
		assertEquals(Arrays.asList("1201", "1202"), markers("ShelterMarker"));
		// Kept to compare against after the ignored requests below.
		List<Integer> route40 = waitForPaths(RED_40, RED_40);

		// another route asked for, the empty map tapped: route 40 stays
		broadcast(new Intent("map_change").putExtra("route_lognums", "55"));
		fragment.map.tapMap(fragment.map.getCameraPosition().target);
		// A fixed idle, since the expected outcome is that nothing changes.
		Host.idle(300);
		assertEquals(route40, pathColours());

		// a reset lifts the filter, and the request with it is drawn
		broadcast(new Intent("map_change").putExtra("reset", true).putExtra("route_lognums", "55"));
		assertEquals(waitForPaths(GREEN_55), pathColours());
		// All markers return once the filter is lifted: 3 vehicles and 5 shelters, as after
		// startLoaded.
		Host.idleUntil(10000, () -> markers("VehicleMarker").size() == 3 && markers("ShelterMarker").size() == 5);
		assertEquals(3, markers("VehicleMarker").size());
		assertEquals(5, markers("ShelterMarker").size());
		// The reset leaves selectedLogNums null even though route 55 was drawn from the same
		// intent.
		assertNull(fragment.selectedLogNums);
	}
}
