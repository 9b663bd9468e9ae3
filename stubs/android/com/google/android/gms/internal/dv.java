// Stand-in for a Google Play services type: the methods com.google.android.gms.plus.a_2 forwards to;
// nothing implements or calls it.
package com.google.android.gms.internal;

import android.net.Uri;

import com.google.android.gms.common.c_2;
import com.google.android.gms.common.d_2;
import com.google.android.gms.plus.b_2;

public interface dv {
    void a(c_2 callbacks);

    void a(d_2 listener);

    void a(b_2 imageListener, Uri uri, int i);

    boolean a();

    boolean b(c_2 callbacks);

    boolean b(d_2 listener);

    void c(c_2 callbacks);

    void c(d_2 listener);
}
