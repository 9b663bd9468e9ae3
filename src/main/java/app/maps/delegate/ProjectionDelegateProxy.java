/*
 * Client side of the projection interface over Binder. Each method packs its arguments into a
 * Parcel under the IProjectionDelegate descriptor, sends a numbered transaction through the
 * wrapped IBinder, and unpacks the reply. ProjectionDelegateStub.asInterface builds it when the
 * binder is not a local object. Codes 1, 2 and 3 and the parcel layouts must match the cases in
 * ProjectionDelegateStub.onTransact.
 */
package app.maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.af;
import com.google.android.gms.internal.ah;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

class ProjectionDelegateProxy
  implements ProjectionDelegate
{
  /**
   * Remote endpoint that every transaction is sent through.
   */
  private IBinder binder;

  ProjectionDelegateProxy(IBinder binder)
  {
    this.binder = binder;
  }

  @Override
  public IBinder asBinder()
  {
    return this.binder;
  }

  @Override
  public LatLng fromScreenLocation(af point)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
      data.writeStrongBinder(point != null ? point.asBinder() : null);
      // Flags 0 makes a blocking two-way call, so reply is filled before transact returns; the
      // stub handles code 1 as fromScreenLocation.
      this.binder.transact(1, data, reply, 0);
      // Rethrows any exception the remote side recorded in the reply, so it must run before the
      // result is read.
      reply.readException();
      // The stub writes an int flag first: 0 means null, and any other value means a LatLng
      // follows.
      return reply.readInt() != 0 ? LatLng.a.a(reply) : null;
    }
    finally
    {
      // Both parcels come from a pool, so the finally block returns them even when transact or
      // readException throws.
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public VisibleRegion getVisibleRegion()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
      this.binder.transact(3, data, reply, 0);
      reply.readException();
      return reply.readInt() != 0 ? VisibleRegion.a.a(reply) : null;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public af toScreenLocation(LatLng latLng)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
      // Same presence-flag layout the stub reads in case 2: either 1 followed by the LatLng, or
      // just 0 for null.
      if (latLng != null)
      {
        data.writeInt(1);
        latLng.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      this.binder.transact(2, data, reply, 0);
      reply.readException();
      return ah.a(reply.readStrongBinder());
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
