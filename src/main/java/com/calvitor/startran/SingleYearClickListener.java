/*
 * Starts the purchase flow for the single-year SKU when its button is tapped.
 */
package com.calvitor.startran;

import android.view.View;

class SingleYearClickListener implements View.OnClickListener {
  final UpgradeActivity activity;

  SingleYearClickListener(UpgradeActivity act) {
    activity = act;
  }

  @Override
  public void onClick(View v) {
    activity.startPurchase("pro_singleyear");
  }
}
