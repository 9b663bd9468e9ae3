/*
 * Sends a "purchase" / "button" / "cancel" analytics event with value 1 and then finishes the
 * given UpgradeActivity.
 */
package com.calvitor.startran;

import android.view.View;

class UpgradeCancelClickListener implements View.OnClickListener {
  final UpgradeActivity activity;

  UpgradeCancelClickListener(UpgradeActivity act) {
    activity = act;
  }

  @Override
  public void onClick(View v) {
    com.google.analytics.tracking.android.EasyTracker.getTracker().sendEvent("purchase", "button", "cancel", Long.valueOf(1));
    activity.finish();
  }
}
