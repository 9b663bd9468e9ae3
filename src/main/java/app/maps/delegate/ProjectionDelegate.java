/*
 * Converts between screen points of type af and map coordinates, and returns the visible region.
 * Tests drive these calls through a stub and its proxy, where nulls travel both ways.
 */
package app.maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.af;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Remote interface for the map projection. Every call may throw RemoteException when the binder
 * call fails.
 */
public interface ProjectionDelegate extends IInterface
{
  public abstract LatLng fromScreenLocation(af point)
    throws RemoteException;

  public abstract af toScreenLocation(LatLng latLng)
    throws RemoteException;

  public abstract VisibleRegion getVisibleRegion()
    throws RemoteException;
}
