/*
 * Starts the purchase flow for the lifetime SKU when its button is tapped.
 */
package com.calvitor.startran;

import android.view.View;

class LifetimeClickListener implements View.OnClickListener {
  final UpgradeActivity activity;

  LifetimeClickListener(UpgradeActivity act) {
    activity = act;
  }

  @Override
  public void onClick(View v) {
    activity.startPurchase("pro_lifetime");
  }
}
