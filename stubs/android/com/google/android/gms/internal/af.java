// Stand-in for Google Play services' af: the binder interface the map projection delegates pass
// for a screen location (app.maps.delegate.ProjectionDelegate*). It declares nothing of its own.
package com.google.android.gms.internal;

import android.os.IInterface;

public interface af extends IInterface {
}
