// Stand-in declaration for the Google Analytics SDK's clock interface, which z_2 implements.
package com.google.analytics.tracking.android;

interface l_2 {
    long a();
}
