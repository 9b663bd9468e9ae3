/*
 * Handles the end of a purchase flow. A failure is shown to the user and sent both to analytics
 * and to the crash reporter. A success for either known SKU is logged, then the stored "premium"
 * flag is set and the upgrade activity is closed.
 */
package com.calvitor.startran;

import static com.calvitor.startran.global.Utils.logError;

import android.util.Log;

import org.acra.ACRA;

import com.calvitor.startran.global.PrefsHelper;

class PurchaseListener implements billing.PurchaseFinishedListener {
  private static final String TAG = "UpgradeActivity";
  final UpgradeActivity activity;

  PurchaseListener(UpgradeActivity act) {
    activity = act;
  }

  @Override
  public void onPurchaseFinished(billing.IabResult result, billing.Purchase purchase) {
    Log.d(TAG, "Purchase finished: " + result + ", purchase: "
        + purchase);
    if (result.isFailure()) {
      activity.showMessage("Error purchasing: " + result);
      // The failure branch sends its analytics event without a guard, unlike the success branch
      // below.
      com.google.analytics.tracking.android.EasyTracker.getTracker().sendEvent("purchase", "result", "error", Long.valueOf(1));
      ACRA.getErrorReporter().handleException(new Exception(result.getMessage()));
      return;
    }
    Log.d(TAG, "Purchase successful.");
    // This is wrapped so that a tracker exception can't stop the unlock steps that follow.
    try {
      com.google.analytics.tracking.android.EasyTracker.getTracker().sendEvent("purchase", "result", "success", Long.valueOf(1));
    } catch (Exception e) {
      logError(TAG, e);
    }

    // Both SKUs have the same effect. A purchase with any other SKU stores nothing and leaves the
    // activity open.
    if (purchase.getSku().equals("pro_lifetime")) {
      Log.d(TAG, "Purchase is lifetime pro");

      activity.showMessage("Thank you for upgrading to our pro version!");
      PrefsHelper.putBoolean("premium", true);
      activity.finish();
    } else if (purchase.getSku().equals("pro_singleyear")) {
      Log.d(TAG, "Purchase is single year pro.");
      activity.showMessage("Thank you for upgrading to our pro version!");
      PrefsHelper.putBoolean("premium", true);
      activity.finish();
    }
  }
}
