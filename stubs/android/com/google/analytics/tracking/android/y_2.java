// Stand-in declaration for the Google Analytics SDK class that owns a z_2 clock.
package com.google.analytics.tracking.android;

class y_2 {
}
