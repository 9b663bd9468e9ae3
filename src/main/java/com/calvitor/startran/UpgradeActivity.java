package com.calvitor.startran;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.calvitor.startran.global.PrefsHelper;
import com.calvitor.startran.global.Utils;

import billing.BillingHelper;
import billing.PurchaseFinishedListener;
import billing.InventoryQueryCallback;

public class UpgradeActivity extends Activity {

	// public key handed to the billing helper
	private static final String STARTRANPRO_PUBLIC_KEY = "SahNdo6opT55CqPZiKVMiBX/cV3QQWWqbWQDMM7o35IDql6y3fH1fak3lM0UO";
	
	TextView lifetimePriceText;
	TextView singleYearPriceText;
	Button lifetimeButton;
	Button singleYearButton;
	private Button cancelButton;

	// The helper object
	BillingHelper billingHelper;

	// Listener that's called when we finish querying the items and subscriptions we own
	InventoryQueryCallback inventoryListener = new InventoryListener(UpgradeActivity.this);

	// Callback for when a purchase is finished
	PurchaseFinishedListener purchaseListener = new PurchaseListener(UpgradeActivity.this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade);

		lifetimePriceText = (TextView) findViewById(R.id.textview_prolifetime_price);
		singleYearPriceText = (TextView) findViewById(R.id.textview_prosingleyear_price);
		lifetimeButton = (Button) findViewById(R.id.button_purchase_prolifetime);
		singleYearButton = (Button) findViewById(R.id.button_purchase_prosingleyear);
		cancelButton = (Button) findViewById(R.id.button_cancel);
		bindButtons();

		// Create the helper, passing it our context and the public key
		billingHelper = new BillingHelper(this, STARTRANPRO_PUBLIC_KEY);

		// disable debug logging
        billingHelper.enableDebugLogging(false);

        // Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d("UpgradeActivity", "Starting setup.");
		billingHelper.startSetup(new SetupListener(UpgradeActivity.this));

	}

	private void bindButtons() {
		lifetimeButton.setOnClickListener(new LifetimeClickListener(UpgradeActivity.this));
		singleYearButton.setOnClickListener(new SingleYearClickListener(UpgradeActivity.this));
		cancelButton.setOnClickListener(new UpgradeCancelClickListener(UpgradeActivity.this));
	}


	// User clicked the "Purchase" button.
	final void startPurchase(String sku) {
		Log.d("UpgradeActivity", "Buy button clicked: " + sku);

		// if user already has premium
		if (PrefsHelper.getBoolean("premium", false) == true) {
			showMessage("Pro version already purchased.");
			return;
		}

		Log.d("UpgradeActivity", "Launching purchase flow for: " + sku);

		// 10001 is the request code the result comes back with. onActivityResult must pass it on
		// to billingHelper.handleActivityResult.
		billingHelper.launchPurchaseFlow(UpgradeActivity.this, sku, 10001, purchaseListener);
		// This event is recorded when the flow launches, not when the purchase completes.
		EasyTracker.getTracker().sendEvent("purchase", "button", sku, 1L);

	}

	
	// We're being destroyed. It's important to dispose of the helper here!
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (billingHelper != null) billingHelper.dispose();
		// Set to null after dispose so the helper is released exactly once.
		billingHelper = null;
	}


	// Used for error handling. Shows the message to the user.
	final void showMessage(String message) {
		Log.w("UpgradeActivity", message);
		Utils.showToast(this, message);
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}


	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("UpgradeActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		// give result back to billing helper to process
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			// if done by the billing helper, do nothing
			// if not, you should handle it here. default:
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d("UpgradeActivity", "onActivityResult handled by IABUtil.");
		}
	}


}
