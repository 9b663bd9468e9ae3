/*
 * Provides what a device would provide in a Robolectric run. start must come first in every run:
 * it points the app at the local TransitServer and clears static caches and the
 * LocalBroadcastManager singleton. After the activity is built, runServices executes the
 * DataService intents that Robolectric only queued. idle and idleUntil then pump the main looper
 * so loader results posted from other threads are delivered.
 */
package com.calvitor.startran.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.calvitor.startran.ServerApi;
import com.calvitor.startran.global.PrefsHelper;
import com.calvitor.startran.server.TransitServer;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.overlay.ShelterItemizedOverlay;
import app.overlay.VehicleItemizedOverlay;

/**
 * The host's part of a run under Robolectric, for the start example and the tests: the transit
 * stand-in on 127.0.0.1, the services that the app starts (Robolectric only records them), and
 * the main looper that the loaders post to.
 */
public final class Host {

	/**
	 * Static, so the server outlives each test in the same JVM. Only the first start creates it.
	 */
	private static TransitServer server;

	private Host() {
	}

	/**
	 * A fresh process: starts the transit stand-in (once per JVM), points the server setting at it
	 * and clears the static state that a new process would not have.
	 */
	public static void start() throws Exception {
		if (server == null) {
			server = new TransitServer();
			server.start();
		}
		PrefsHelper.putString("server_url", server.getBaseUrl());
		ServerApi.vehicleUpdateTime = 0;
		ServerApi.shelterUpdateTime = 0;
		ShelterItemizedOverlay.shelters.clear();
		VehicleItemizedOverlay.vehicles.clear();
		// nor a LocalBroadcastManager holding the receivers of earlier runs
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Runs each service that the app has started, in order, until none is left. */
	public static int runServices() {
		Application app = RuntimeEnvironment.getApplication();
		int count = 0;
		Intent intent;
		// getNextStartedService is asked again after every run, so a service started by another
		// service is handled in the same loop.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			// The service is built and created, and onHandleIntent is then called directly on this
			// thread, so it finishes before the next intent is taken.
			DataService service = Robolectric.buildService(DataService.class, intent).create().get();
			service.onHandleIntent(intent);
			count++;
		}
		return count;
	}

	/** Lets the main looper run what the loaders post to it until done is true, for at most the given time. */
	public static void idleUntil(long millis, Callable<Boolean> done) throws Exception {
		// done is checked before each 50 ms slice, so nothing idles when it is already true.
		// Example: millis 5000 allows at most 100 slices.
		for (long waited = 0; waited < millis && !done.call(); waited += 50)
			idle(50);
	}

	/** Lets the main looper run what the loaders post to it, for the given time. */
	public static void idle(long millis) throws InterruptedException {
		// Wall-clock time. Sleeping 10 ms between idles gives background threads time to post.
		// Example: idle(1000) idles the looper about 100 times.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
