/*
 * Walks HomeActivity's menu screens under Robolectric and checks settings, the Pro upgrade, the
 * changelog dialog and the ad banner. Menu items are picked by title from a freshly built menu,
 * and each started screen is taken off the shadow's queue and built with its intent, so a test
 * moves from home to settings or upgrade as a user would. Premium state is read back from
 * PrefsHelper and reached only through an owned purchase or a successful purchase set up on
 * BillingHelper. Delayed behaviour is driven by idling the main looper.
 */
package com.calvitor.startran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.ListAdapter;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.calvitor.startran.global.PrefsHelper;
import com.calvitor.startran.service.Host;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

import org.acra.ACRA;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import billing.BillingHelper;

/** Settings, the Pro upgrade through the billing stand-in, the changelog and the ad banner, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndUpgradeTest {

	private ActivityController<HomeActivity> controller;
	/**
	 * Points at the most recent start; start replaces it, so later helpers act on the newest
	 * activity.
	 */
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		Host.start();
		// BillingHelper is driven through static calls, so each test begins by resetting it before
		// adding its own products or purchases.
		BillingHelper.reset();
	}

	private HomeActivity start() {
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		return home = controller.get();
	}

	private MenuItem menuItem(String title) {
		// A new menu is built on each call, so the result reflects the current premium state; null
		// when no item has the title.
		Menu menu = new MenuBuilder(home);
		home.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			if (title.equals(menu.getItem(i).getTitle()))
				return menu.getItem(i);
		return null;
	}

	/** Picks the home menu's item and runs the screen it starts. */
	private <T extends Activity> T open(String title, Class<T> type) {
		home.onOptionsItemSelected(menuItem(title));
		return started(home, type);
	}

	private static <T extends Activity> T started(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the queue, so each call sees the next
		// screen started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The screen is built from that very intent, so any extras the caller put in reach it.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A tap on the settings list's row of this preference. */
	private static void tap(PreferencesActivity settings, String key) {
		// Rows come from the root adapter, which includes category rows; only Preference rows with
		// the key are clicked, at their list position.
		ListAdapter rows = settings.getPreferenceScreen().getRootAdapter();
		for (int i = 0; i < rows.getCount(); i++)
			if (rows.getItem(i) instanceof Preference && key.equals(((Preference) rows.getItem(i)).getKey()))
				settings.getListView().performItemClick(null, i, i);
		// Idling runs what the click posted, such as a dialog; an absent key clicks nothing and
		// raises no error.
		idle(0);
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static boolean premium() {
		return PrefsHelper.getBoolean("premium", false);
	}

	private static String lastHit() {
		List<String> hits = EasyTracker.getTracker().hits;
		// The tracker's last recorded hit; an empty list throws.
		return hits.get(hits.size() - 1);
	}

	@Test
	public void settingsBeforePremium() {
		start();
		// The changelog dialog shows at first start, so it is the reference for checking that
		// later taps open no new dialog.
		AlertDialog startDialog = ShadowAlertDialog.getLatestAlertDialog();
		PreferencesActivity settings = open("Settings", PreferencesActivity.class);
		ListPreference interval = (ListPreference) settings.findPreference("refresh_interval");
		assertEquals("30 Seconds", interval.getSummary());
		// Before premium the interval cannot change and shows its value, 30 Seconds.
		assertFalse(interval.isEnabled());
		assertFalse(settings.findPreference("ad_banner").isEnabled());
		assertNotNull(settings.findPreference("pro_category"));
		assertNull(settings.findPreference("acratest"));

		tap(settings, "refresh_interval");
		// The disabled interval row opens no dialog: the latest dialog is still the one from
		// start.
		assertSame(startDialog, ShadowAlertDialog.getLatestAlertDialog());

		tap(settings, "acra.enable");
		assertFalse(PrefsHelper.getBoolean("acra.enable", true));
		// Each toggle records an event hit naming the new state.
		assertEquals("event:settings/crash_reporting/disabled/1", lastHit());
		tap(settings, "acra.enable");
		assertTrue(PrefsHelper.getBoolean("acra.enable", false));
		assertEquals("event:settings/crash_reporting/enabled/1", lastHit());

		tap(settings, "changelog");
		AlertDialog changelog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(startDialog, changelog);
		assertTrue(changelog.isShowing());
		assertEquals(settings.getString(R.string.changelog_text), shadowOf(changelog).getMessage().toString());

		tap(settings, "pro_unlock");
		// The unlock row starts UpgradeActivity; started fails if another screen was started.
		started(settings, UpgradeActivity.class);
	}

	/** Premium the only allowed way: the store reports an owned product. */
	private void becomePremium() {
		// An owned product reported by the store is the only setup needed; opening the upgrade
		// screen then sets premium and finishes it.
		BillingHelper.addOwnedPurchase("pro_lifetime");
		UpgradeActivity upgrade = open("Pro Upgrade", UpgradeActivity.class);
		assertTrue(upgrade.isFinishing());
	}

	@Test
	public void settingsOncePremium() {
		start();
		becomePremium();
		PreferencesActivity settings = open("Settings", PreferencesActivity.class);
		// Once premium, the Pro category and its unlock row are removed from the screen, not just
		// disabled.
		assertNull(settings.findPreference("pro_category"));
		assertNull(settings.findPreference("pro_unlock"));
		assertTrue(settings.findPreference("ad_banner").isEnabled());
		ListPreference interval = (ListPreference) settings.findPreference("refresh_interval");
		assertTrue(interval.isEnabled());

		tap(settings, "refresh_interval");
		// Item 2 of the interval list is 60 Seconds, which is saved as the string 60.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		idle(0);
		assertEquals("60 Seconds", interval.getSummary());
		assertEquals("60", PrefsHelper.getString("refresh_interval", null));
	}

	@Test
	public void upgradeUnpaid() {
		start();
		UpgradeActivity upgrade = open("Pro Upgrade", UpgradeActivity.class);
		// With no products added to BillingHelper no prices appear and both purchase buttons stay
		// disabled.
		assertEquals("", upgrade.lifetimePriceText.getText().toString());
		assertEquals("", upgrade.singleYearPriceText.getText().toString());
		assertFalse(upgrade.lifetimeButton.isEnabled());
		assertFalse(upgrade.singleYearButton.isEnabled());

		upgrade.findViewById(R.id.button_cancel).performClick();
		// Cancel finishes the screen without purchasing.
		assertTrue(upgrade.isFinishing());
		assertFalse(premium());
	}

	@Test
	public void failedPurchaseIsReported() throws Exception {
		// Reports may arrive from another thread, so a CopyOnWriteArrayList holds them while the
		// test polls below.
		final List<String> reports = new CopyOnWriteArrayList<String>();
		ACRA.getErrorReporter().setReportSender(new ReportSender() {
			@Override
			public void send(CrashReportData report) {
				reports.add(report.toString());
			}
		});
		// Products with prices but no setNextPurchaseSucceeds, so the purchase fails.
		BillingHelper.addProduct("pro_lifetime", "$4.99");
		BillingHelper.addProduct("pro_singleyear", "$0.99");
		start();
		UpgradeActivity upgrade = open("Pro Upgrade", UpgradeActivity.class);
		assertEquals("$4.99", upgrade.lifetimePriceText.getText().toString());
		assertEquals("$0.99", upgrade.singleYearPriceText.getText().toString());

		// checkedPerformClick fails if the button is disabled, so this also shows the loaded
		// prices enabled it.
		shadowOf(upgrade.lifetimeButton).checkedPerformClick();
		assertEquals("Error purchasing: IabResult: Purchase of pro_lifetime failed: billing unavailable (response: 6)",
				ShadowToast.getTextOfLatestToast());
		assertFalse(upgrade.isFinishing());
		assertFalse(premium());
		// Polls up to 500 times 10 ms, five seconds in all, until the sender has a report; exactly
		// one must come.
		for (int i = 0; i < 500 && reports.isEmpty(); i++)
			Thread.sleep(10);
		assertEquals(1, reports.size());
		assertTrue(reports.get(0), reports.get(0).contains("Purchase of pro_lifetime failed"));
	}

	@Test
	public void purchaseMakesPremium() {
		BillingHelper.addProduct("pro_lifetime", "$4.99");
		BillingHelper.addProduct("pro_singleyear", "$0.99");
		BillingHelper.setNextPurchaseSucceeds(true);
		start();
		UpgradeActivity upgrade = open("Pro Upgrade", UpgradeActivity.class);
		// Buying the single-year product is enough for the toast, the premium flag and the
		// finished screen.
		shadowOf(upgrade.singleYearButton).checkedPerformClick();
		assertEquals("Thank you for upgrading to our pro version!", ShadowToast.getTextOfLatestToast());
		assertTrue(premium());
		assertTrue(upgrade.isFinishing());
		// Premium removes the Pro Upgrade item from a newly built menu.
		assertNull(menuItem("Pro Upgrade"));

		// still premium once the store no longer reports it (a year gone by): no second purchase flow
		BillingHelper.reset();
		// After reset the store reports no owned product, yet the premium flag kept in PrefsHelper
		// stops the new purchase with a toast and keeps the screen open.
		BillingHelper.addProduct("pro_lifetime", "$4.99");
		BillingHelper.setNextPurchaseSucceeds(true);
		// Built directly rather than from the menu, since the menu no longer has the item.
		UpgradeActivity again = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
		shadowOf(again.lifetimeButton).checkedPerformClick();
		assertEquals("Pro version already purchased.", ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
	}

	@Test
	public void ownedProductMakesPremium() {
		// An owned single-year product counts the same as lifetime.
		BillingHelper.addOwnedPurchase("pro_singleyear");
		start();
		UpgradeActivity upgrade = open("Pro Upgrade", UpgradeActivity.class);
		// Owned at start: the screen reports it, sets premium and finishes without any click.
		assertEquals("Pro version already purchased.", ShadowToast.getTextOfLatestToast());
		assertTrue(premium());
		assertTrue(upgrade.isFinishing());
	}

	@Test
	public void changelogOncePerVersion() throws Exception {
		start();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(first.isShowing());
		assertEquals(home.getString(R.string.changelog_text), shadowOf(first).getMessage().toString());

		start();
		// A second start on the same version shows no new changelog.
		assertSame(first, ShadowAlertDialog.getLatestAlertDialog());

		home.onOptionsItemSelected(menuItem("Changelog"));
		AlertDialog fromMenu = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(first, fromMenu);
		assertTrue(fromMenu.isShowing());

		Context app = RuntimeEnvironment.getApplication();
		// Changing versionName in the package info makes the next start show the changelog again.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
		start();
		assertNotSame(fromMenu, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void adRequestedTwoSecondsAfterStart() {
		AdView ad = start().mAdView;
		idle(1000);
		// No ad request at 1000 and one by 2000: the request waits two seconds after start.
		assertNull(ad.getLastRequest());
		idle(1000);
		assertEquals(new HashSet<String>(Arrays.asList("Lincoln", "Nebraska", "Lincoln, NE", "UNL",
				"University Nebraska Lincoln", "University Nebraska")), ad.getLastRequest().getKeywords());
		// No location is attached while there is no last known location.
		assertNull(ad.getLastRequest().getLocation());

		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(40.82);
		here.setLongitude(-96.70);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The GPS provider is enabled and given a fix before the next start, whose ad request then
		// carries that location.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		ad = start().mAdView;
		idle(2000);
		assertEquals(40.82, ad.getLastRequest().getLocation().getLatitude(), 1e-9);
	}

	@Test
	public void adBannerTurnedOff() {
		AdView ad = start().mAdView;
		idle(2000);
		becomePremium();
		PreferencesActivity settings = open("Settings", PreferencesActivity.class);
		tap(settings, "ad_banner");
		assertFalse(PrefsHelper.getBoolean("ad_banner", true));

		// pause then resume makes the activity reread the ad_banner setting: the view leaves its
		// parent, is destroyed and the field is cleared.
		controller.pause().resume();
		assertNull(home.mAdView);
		assertNull(ad.getParent());
		assertTrue(ad.isDestroyed());

		start();
		// A new start with the setting off has no ad view in its layout.
		assertNull(home.findViewById(R.id.adView));
		// Idling past two seconds runs the delayed ad step with no banner present, which must not
		// throw.
		idle(2000);
	}
}
