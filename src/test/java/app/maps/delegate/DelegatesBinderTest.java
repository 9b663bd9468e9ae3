/*
 * Tests the map-delegate binder plumbing inside one process. A test subclass of each stub acts as
 * its own binder, and asInterface wraps it in the proxy. Every call is therefore written to
 * parcels, dispatched through onTransact and read back. The projection test checks that values and
 * nulls survive the trip, with the VisibleRegion compared field by field. The UI-settings tests
 * tie each of the fifteen codes to its method and value. They also feed the stub raw parcels to
 * check nonzero booleans, the interface query and an unknown code.
 */
package app.maps.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.af;
import com.google.android.gms.internal.ah;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each call goes through the proxy that asInterface gives for a stub's binder, and so through the stub's onTransact. */
@RunWith(RobolectricTestRunner.class)
public class DelegatesBinderTest {

	/**
	 * The same descriptor the proxy writes as its interface token.
	 */
	private static final String UI = "com.google.android.gms.maps.internal.IUiSettingsDelegate";

	/** A projection that knows one screen point: it gives PLACE for POINT and POINT for PLACE, else null. */
	static final af POINT = new ah();
	/**
	 * REGION uses distinct corners and bounds so that any mix-up between fields fails the
	 * comparison.
	 */
	static final LatLng PLACE = new LatLng(40.811786, -96.698205);
	static final VisibleRegion REGION = new VisibleRegion(new LatLng(1, 2), new LatLng(3, 4), new LatLng(5, 6),
			new LatLng(7, 8), new LatLngBounds(new LatLng(9, 10), new LatLng(11, 12)));

	static class Projection extends ProjectionDelegateStub {
		VisibleRegion region;

		@Override
		public LatLng fromScreenLocation(af point) {
			// Compared by identity, so this passes only if the proxy delivers the very POINT
			// instance. A new ah gives null.
			return point == POINT ? PLACE : null;
		}

		@Override
		public af toScreenLocation(LatLng place) {
			// LatLng.equals compares values, so a new LatLng with the same coordinates matches.
			return PLACE.equals(place) ? POINT : null;
		}

		@Override
		public VisibleRegion getVisibleRegion() {
			return region;
		}

		@Override
		public android.os.IBinder asBinder() {
			// The stub serves as its own binder, which is what asInterface receives.
			return this;
		}
	}

	@Test
	public void projectionCallsCrossTheBinderAndBringBackTheirResultOrNull() throws Exception {
		Projection stub = new Projection();
		// The test requires a proxy rather than the stub itself, so every call below really goes
		// through transact.
		ProjectionDelegate projection = ProjectionDelegateStub.asInterface(stub);
		assertTrue(projection instanceof ProjectionDelegateProxy);
		assertNull(ProjectionDelegateStub.asInterface(null));

		assertEquals(PLACE, projection.fromScreenLocation(POINT));
		assertNull(projection.fromScreenLocation(new ah()));
		assertNull(projection.fromScreenLocation(null));
		assertSame(POINT, projection.toScreenLocation(new LatLng(40.811786, -96.698205)));
		assertNull(projection.toScreenLocation(new LatLng(0, 0)));
		assertNull(projection.toScreenLocation(null));

		// No region has been set yet, so the null must come back as null.
		assertNull(projection.getVisibleRegion());
		stub.region = REGION;
		// The region returned is rebuilt from the reply parcel, so it is checked corner by corner
		// with equals.
		VisibleRegion region = projection.getVisibleRegion();
		LatLng[] sent = { REGION.nearLeft, REGION.nearRight, REGION.farLeft, REGION.farRight,
				REGION.latLngBounds.southwest, REGION.latLngBounds.northeast };
		LatLng[] got = { region.nearLeft, region.nearRight, region.farLeft, region.farRight,
				region.latLngBounds.southwest, region.latLngBounds.northeast };
		for (int i = 0; i < sent.length; i++)
			assertEquals(sent[i], got[i]);
	}

	/** Records the code that reached onTransact and the method and value it led to. */
	static class UiSettings extends UiSettingsDelegateStub {
		/**
		 * The last transaction code that reached onTransact.
		 */
		int code;
		String method;
		/**
		 * For setters, the value last stored. For getters, the value they hand back.
		 */
		boolean value;

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// The code is recorded before dispatch, so it shows which code arrived even if
			// dispatch goes to the wrong method.
			this.code = code;
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Records which method ran and passes the value through, so each override fits on one
		 * line.
		 */
		private boolean call(String method, boolean value) {
			this.method = method;
			return value;
		}

		@Override public android.os.IBinder asBinder() { return this; }
		@Override public void setZoomControlsEnabled(boolean b) { value = call("setZoomControlsEnabled", b); }
		@Override public void setCompassEnabled(boolean b) { value = call("setCompassEnabled", b); }
		@Override public void setMyLocationButtonEnabled(boolean b) { value = call("setMyLocationButtonEnabled", b); }
		@Override public void setScrollGesturesEnabled(boolean b) { value = call("setScrollGesturesEnabled", b); }
		@Override public void setZoomGesturesEnabled(boolean b) { value = call("setZoomGesturesEnabled", b); }
		@Override public void setTiltGesturesEnabled(boolean b) { value = call("setTiltGesturesEnabled", b); }
		@Override public void setRotateGesturesEnabled(boolean b) { value = call("setRotateGesturesEnabled", b); }
		@Override public void setAllGesturesEnabled(boolean b) { value = call("setAllGesturesEnabled", b); }
		@Override public boolean isZoomControlsEnabled() { return call("isZoomControlsEnabled", value); }
		@Override public boolean isCompassEnabled() { return call("isCompassEnabled", value); }
		@Override public boolean isMyLocationButtonEnabled() { return call("isMyLocationButtonEnabled", value); }
		@Override public boolean isScrollGesturesEnabled() { return call("isScrollGesturesEnabled", value); }
		@Override public boolean isZoomGesturesEnabled() { return call("isZoomGesturesEnabled", value); }
		@Override public boolean isTiltGesturesEnabled() { return call("isTiltGesturesEnabled", value); }
		@Override public boolean isRotateGesturesEnabled() { return call("isRotateGesturesEnabled", value); }
	}

	@Test
	public void eachOfTheFifteenUiSettingsCodesLandsOnItsOwnMethod() throws Exception {
		UiSettings stub = new UiSettings();
		UiSettingsDelegate settings = UiSettingsDelegateStub.asInterface(stub);
		assertTrue(settings instanceof UiSettingsDelegateProxy);
		// in code order: setters 1-8, getters 9-15 (each setter's code plus 8)
		String[] names = { "ZoomControls", "Compass", "MyLocationButton", "ScrollGestures", "ZoomGestures",
				"TiltGestures", "RotateGestures", "AllGestures" };
		// Example: code 10 is a getter, names[10 - 9] is "Compass", so the method is
		// isCompassEnabled.
		for (int code = 1; code <= 15; code++) {
			boolean setter = code <= 8;
			String method = (setter ? "set" : "is") + names[setter ? code - 1 : code - 9] + "Enabled";
			for (boolean v : new boolean[] { true, false }) {
				Object result;
				if (setter) {
					// Preset to the opposite value so the check passes only if the setter really
					// stored v.
					stub.value = !v;
					result = UiSettingsDelegate.class.getMethod(method, boolean.class).invoke(settings, v);
				} else {
					// The getter returns stub.value, so it is set to the value expected to come
					// back.
					stub.value = v;
					result = UiSettingsDelegate.class.getMethod(method).invoke(settings);
				}
				assertEquals(method, code, stub.code);
				assertEquals(method, stub.method);
				// A setter is judged by what the stub stored, a getter by the boxed value returned
				// through reflection.
				assertEquals(method, v, setter ? stub.value : result);
			}
		}
	}

	@Test
	public void uiSettingsStubTakesAnyNonzeroIntAsTrueAndLeavesUnknownCodesToBinder() throws Exception {
		UiSettings stub = new UiSettings();
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		data.writeInterfaceToken(UI);
		// -1 rather than 1 shows that any nonzero int is taken as true.
		data.writeInt(-1);
		// Binder.transact on a local object calls onTransact directly, with no proxy involved.
		assertTrue(stub.transact(2, data, reply, 0));
		assertEquals("setCompassEnabled", stub.method);
		assertTrue(stub.value);

		// Empties the reply so the read below starts at the descriptor.
		reply.setDataSize(0);
		// INTERFACE_TRANSACTION is answered with the descriptor string.
		assertTrue(stub.transact(android.os.IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
		assertEquals(UI, reply.readString());
		// 16 is past the last code, so the stub reports the call as not handled.
		assertFalse(stub.transact(16, Parcel.obtain(), Parcel.obtain(), 0));
		data.recycle();
		reply.recycle();
	}
}
