// Stand-in for a Google Play services type that com.google.android.gms.plus.a_2 names: empty, nothing uses it.
package com.google.android.gms.common;

public interface d_2 {
}
