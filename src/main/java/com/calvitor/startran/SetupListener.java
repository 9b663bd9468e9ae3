/*
 * Called when billing setup completes. A failed setup is reported to the user and stops there. A
 * successful one starts the asynchronous inventory query, whose result goes to the activity's
 * InventoryListener, so inventory is never queried before setup succeeds.
 */
package com.calvitor.startran;

import android.util.Log;

class SetupListener implements billing.SetupFinishedListener {
  private static final String TAG = "UpgradeActivity";
  final UpgradeActivity activity;

  SetupListener(UpgradeActivity act) {
    activity = act;
  }

  @Override
  public void onSetupFinished(billing.IabResult result) {
    Log.d(TAG, "Setup finished.");

    if (!result.isSuccess()) {
      // Oh noes, there was a problem.
      activity.showMessage("Problem setting up in-app billing: "
          + result);
      return;
    }

    // Hooray, IAB is fully set up. Now, let's get an
    // inventory of stuff we own.
    Log.d(TAG, "Setup successful. Querying inventory.");
    activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
  }
}
