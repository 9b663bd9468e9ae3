// Stand-in declaration for the AdMob SDK's round interface, which ad, x_2, y_2 and z_2 implement.
package com.google.ads;

interface s_2 {
    void a(byte[] input, byte[] output);
}
