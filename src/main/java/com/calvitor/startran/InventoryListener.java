/*
 * Receives the result of the billing inventory query and updates the upgrade screen to match it.
 * For each of the two offers, it either shows the price and enables the button, or disables and
 * dims the button. If either offer is already owned, it records the premium flag, tells the user,
 * and closes the activity. It runs only after SetupListener has started the query.
 */
package com.calvitor.startran;

import android.util.Log;
import android.view.animation.AlphaAnimation;

import com.calvitor.startran.global.PrefsHelper;

class InventoryListener implements billing.InventoryQueryCallback {
  private static final String TAG = "UpgradeActivity";
  final UpgradeActivity activity;

  InventoryListener(UpgradeActivity act) {
    activity = act;
  }

  @Override
  public void onQueryInventoryFinished(billing.IabResult result,
                                       billing.Inventory inventory) {
    Log.d(TAG, "Query inventory finished.");
    // On failure the buttons are left as they were, and no premium check is made.
    if (result.isFailure()) {
      activity.showMessage("Failed to query inventory: " + result);
      return;
    }

    Log.d(TAG, "Query inventory was successful.");

    // With zero duration and fill-after, these set a button's alpha at once to 1.0 or 0.3 and keep
    // it there. Both buttons share the same two instances.
    AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1.0f);
    AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.3f);
    fadeIn.setDuration(0);
    fadeOut.setDuration(0);
    fadeIn.setFillAfter(true);
    fadeOut.setFillAfter(true);

    billing.SkuDetails lifetimesku = inventory.getSkuDetails("pro_lifetime");
    billing.SkuDetails singleyearsku = inventory.getSkuDetails("pro_singleyear");

    // A missing SKU detail means the offer can't be bought here, so its button is disabled and
    // dimmed.
    if (lifetimesku != null) {
      activity.lifetimePriceText.setText(lifetimesku.getPrice());
      activity.lifetimeButton.setEnabled(true);
      activity.lifetimeButton.startAnimation(fadeIn);
    } else {
      activity.lifetimeButton.setEnabled(false);
      activity.lifetimeButton.startAnimation(fadeOut);
    }

    if (singleyearsku != null) {
      activity.singleYearPriceText.setText(singleyearsku.getPrice());
      activity.singleYearButton.setEnabled(true);
      activity.singleYearButton.startAnimation(fadeIn);
    } else {
      activity.singleYearButton.setEnabled(false);
      activity.singleYearButton.startAnimation(fadeOut);
    }

    // Owning either SKU counts as premium. Prices are still filled in above, because the activity
    // is only closed afterwards.
    boolean premium_purchase = inventory.hasPurchase("pro_lifetime")
        || inventory.hasPurchase("pro_singleyear");
    Log.d(TAG, "User is " + (premium_purchase ? "PREMIUM" : "NOT PREMIUM"));
    Log.d(TAG, "Initial inventory query finished.");

    if (premium_purchase) {
      PrefsHelper.putBoolean("premium", true);
      activity.showMessage("Pro version already purchased.");
      activity.finish();
    }

  }
}
