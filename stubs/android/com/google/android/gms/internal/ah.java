// Stand-in for Google Play services' ah: the binder side of af (a new ah() is a local af whose
// binder is itself) and ah.a(IBinder), which turns a binder read from a parcel back into an af.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class ah extends Binder implements af {

    private static final String DESCRIPTOR = "com.google.android.gms.internal.af";

    public ah() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** null for null; the local af when the binder holds one; otherwise a proxy holding the binder. */
    public static af a(IBinder binder) {
        if (binder == null)
            return null;
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof af)
            return (af) local;
        return new Proxy(binder);
    }

    private static class Proxy implements af {
        private final IBinder binder;

        Proxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }
}
