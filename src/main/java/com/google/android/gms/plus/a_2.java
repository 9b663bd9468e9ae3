/*
 * Forwards each call to the object held in field a and returns its result unchanged. The class
 * adds no logic of its own, so all behavior comes from that object, which must be set before any
 * method is called.
 */
package com.google.android.gms.plus;

import android.net.Uri;

import com.google.android.gms.common.d_2;
import com.google.android.gms.internal.dv;

public class a_2 implements com.google.android.gms.common.b_2 {
    dv a;

    public void a(com.google.android.gms.common.c_2 callbacks) {
        this.a.a(callbacks);
    }

    public void a(d_2 listener) {
        this.a.a(listener);
    }

    public void a(b_2 imageListener, Uri uri, int i) {
        this.a.a(imageListener, uri, i);
    }

    public boolean a() {
        return this.a.a();
    }

    public boolean b(com.google.android.gms.common.c_2 callbacks) {
        return this.a.b(callbacks);
    }

    public boolean b(d_2 listener) {
        return this.a.b(listener);
    }

    public void c(com.google.android.gms.common.c_2 callbacks) {
        this.a.c(callbacks);
    }

    public void c(d_2 listener) {
        this.a.c(listener);
    }
}
