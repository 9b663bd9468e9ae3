/*
 * Checks the refresh timing in HomeActivity: once all data has loaded, its handler schedules
 * DataService requests for shelters and vehicles after the refresh interval and for routes after
 * an hour, and stopping the activity clears them. Time moves only by idling the main looper, and
 * startedTypes drains the started-service queue so each check sees only new requests.
 */
package com.calvitor.startran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.calvitor.startran.global.PrefsHelper;
import com.calvitor.startran.service.Host;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Refreshing, through DataService's "refresh" broadcast, RefreshReceiver and HomeActivity's handler. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

	/**
	 * Idling this looper advances the clock that the handler's delayed messages run on.
	 */
	private final ShadowLooper main = shadowOf(Looper.getMainLooper());

	@Before
	public void setUp() throws Exception {
		Host.start();
	}

	@Test
	public void successSchedulesEachRefreshAndStopDropsThem() throws Exception {
		PrefsHelper.putString("refresh_interval", "20");
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		// The handler's message codes are the DataService types, as hasMessages(203) below shows.
		Handler handler = controller.get().mHandler;
		Host.runServices();
		main.idle();

		// after the load of everything: shelters and vehicles after the interval, routes after an hour
		main.idleFor(Duration.ofMillis(19999));
		// 19999 after the load nothing has started; one more millisecond reaches the 20 second
		// interval.
		assertEquals("[]", startedTypes());
		main.idleFor(Duration.ofMillis(1));
		assertEquals("[202, 201]", startedTypes());
		// 20000 + 3600000 - 20001 brings the clock to 3599999 since the load, one short of the
		// hour for routes.
		main.idleFor(Duration.ofMillis(3600 * 1000 - 20001));
		assertEquals("[]", startedTypes());
		main.idleFor(Duration.ofMillis(1));
		// peek leaves the 203 request queued, so runServices below runs it and returns 1.
		assertEquals(203, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getIntExtra("type", 0));

		// a refreshed type schedules only itself again
		assertEquals(1, Host.runServices());
		main.idle();
		assertTrue(handler.hasMessages(203));
		assertFalse(handler.hasMessages(202) || handler.hasMessages(201));

		// stopping drops what is pending
		controller.pause().stop();
		assertFalse(handler.hasMessages(203));
	}

	/** The types of the DataService requests started since the last call (taken, not run). */
	private String startedTypes() {
		List<Integer> types = new ArrayList<Integer>();
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
			types.add(intent.getIntExtra("type", 0));
		return types.toString();
	}
}
