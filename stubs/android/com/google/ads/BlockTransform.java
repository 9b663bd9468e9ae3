// Stand-in declaration for the AdMob SDK's round interface, which RoundCipher and BitsliceRound implement.
package com.google.ads;

interface BlockTransform {
    void mix(byte[] input, byte[] output);
}
