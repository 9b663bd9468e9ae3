/*
 * Exercises the helpers of the global package under Robolectric: relative-time text, substring
 * search, the screen-size check, icon lookup, local refresh broadcasts and the preference wrapper.
 * Each test builds its input directly and asserts on the returned value. The broadcast test is the
 * exception: it registers a receiver, sends two broadcasts and runs the main looper before reading
 * what arrived.
 */
package com.calvitor.startran.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.calvitor.startran.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	/**
	 * Seconds in an hour and a day, so the cases below read as multiples of each.
	 */
	private static final double HOUR = 3600, DAY = 86400;

	/** The text for a date the given seconds from now; fractions keep the counts clear of the clock running on. */
	private static String in(double seconds) {
		// For example, in(300.5) asks for 300500 ms ahead, and even after a few milliseconds pass
		// it is still above 300 s, so the text stays "5 minutes".
		return new RelativeTimeFormatter(new Date(System.currentTimeMillis() + Math.round(seconds * 1000))).toString();
	}

	@Test
	public void relativeTimeNamesTheLargestUnitRoundedWithItsSingularOrPluralForm() {
		// A past time and one only a few seconds ahead both read "Now". 20.99 s reading "20
		// seconds" shows seconds are not rounded up, while 1.6 hours giving "2 hours" and 2.6 days
		// giving "3 days" show the larger units are rounded.
		assertEquals("Now", in(-600));
		assertEquals("Now", in(3.5));
		assertEquals("20 seconds", in(20.99));
		assertEquals("1 minute", in(70.5));
		assertEquals("5 minutes", in(300.5));
		assertEquals("1 hour", in(1.2 * HOUR));
		assertEquals("2 hours", in(1.6 * HOUR));
		// A count of one day, week, month or year gets its own word instead of "1 day" and the
		// like, while one minute or one hour keeps the number.
		assertEquals("Tomorrow", in(1.2 * DAY));
		assertEquals("3 days", in(2.6 * DAY));
		assertEquals("Next week", in(8 * DAY));
		assertEquals("2 weeks", in(15 * DAY));
		assertEquals("Next month", in(40 * DAY));
		assertEquals("3 months", in(90 * DAY + 0.5));
		assertEquals("Next year", in(400 * DAY));
		assertEquals("2 years", in(730 * DAY + 0.5));
	}

	@Test
	public void findIndexAfterGivesThePositionPastAMatchAfterTheStart() {
		// The result is the index just past the match: "=" sits at 2 in "ab=cd", giving 3.
		// Searching "a=b=c" from 2 skips the "=" at 1 and returns 3 + 1 = 4, and no match gives
		// -1.
		assertEquals(3, Utils.findIndexAfter("ab=cd", "=", 0));
		assertEquals(4, Utils.findIndexAfter("a=b=c", "=", 2));
		assertEquals(-1, Utils.findIndexAfter("abcd", "=", 0));
		assertEquals(0, Utils.findIndexAfter("=ab", "=", 0));
	}

	@Test
	public void smallAndNormalScreensAreSmall() {
		Context c = RuntimeEnvironment.getApplication();
		String[] sizes = { "small", "normal", "large", "xlarge" };
		for (int i = 0; i < sizes.length; i++) {
			// The "+" prefix adds the size to the current qualifiers rather than replacing them
			// all.
			RuntimeEnvironment.setQualifiers("+" + sizes[i]);
			// The size name is the assertion message, so a failure names the size, and i < 2 makes
			// the expected value true only for "small" and "normal".
			assertEquals(sizes[i], i < 2, Utils.isSmallScreen(c));
		}
	}

	@Test
	public void onlyIconCode7000HasADrawable() {
		assertEquals(R.drawable.huskers_logo, IconResolver.getIconRes(7000));
		// A code with no drawable gives 0, the id that names no resource.
		assertEquals(0, IconResolver.getIconRes(24));
	}

	@Test
	public void broadcasterSendsRefreshWithItsTypeAndAStatusOnlyWhenGiven() {
		Context c = RuntimeEnvironment.getApplication();
		final List<Intent> got = new ArrayList<Intent>();
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.add(intent);
			}
		};
		// Registered before sending, so both broadcasts reach the list.
		LocalBroadcastManager.getInstance(c).registerReceiver(receiver, new IntentFilter("refresh"));
		new LocalBroadcaster(c).sendStatus("Success", 200);
		new LocalBroadcaster(c).sendStatus(null, 201);
		// Local broadcasts are delivered through a handler on the main looper, so nothing reaches
		// the receiver until the paused Robolectric looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		LocalBroadcastManager.getInstance(c).unregisterReceiver(receiver);

		assertEquals(2, got.size());
		assertEquals("Success", got.get(0).getStringExtra("status"));
		assertEquals(200, got.get(0).getIntExtra("type", -1));
		// A null status leaves the extra off entirely, while the type is always put.
		assertFalse(got.get(1).hasExtra("status"));
		assertEquals(201, got.get(1).getIntExtra("type", -1));
	}

	@Test
	public void prefsHelperReadsAndWritesTheAppsDefaultPreferences() {
		// The defaults come back because each Robolectric test starts with empty preferences.
		assertEquals("30", PrefsHelper.getString("refresh_interval", "30"));
		assertEquals(true, PrefsHelper.getBoolean("user_gps", true));
		PrefsHelper.putString("refresh_interval", "60");
		PrefsHelper.putBoolean("user_gps", false);
		assertEquals("60", PrefsHelper.getString("refresh_interval", "30"));
		assertEquals(false, PrefsHelper.getBoolean("user_gps", true));
		// Reading through PreferenceManager shows that PrefsHelper writes to the application's
		// default preferences, even though it is never given a context.
		assertEquals("60", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString("refresh_interval", null));
	}
}
