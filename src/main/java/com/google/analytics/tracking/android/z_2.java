package com.google.analytics.tracking.android;

// supplies the current system time in milliseconds
class z_2 implements l_2 {
    final y_2 a;

    z_2(y_2 owner) {
        this.a = owner;
    }

    /**
     * Wall-clock time, so the value jumps if the device clock is changed.
     */
    @Override
    public long a() {
        return System.currentTimeMillis();
    }
}
