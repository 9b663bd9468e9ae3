package app.maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.af;
import com.google.android.gms.internal.ah;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Client-side proxy that marshals each call into parcels for the binder given to it by
 * ProjectionDelegateStub.asInterface.
 */
class ProjectionDelegateProxy
  implements ProjectionDelegate
{
  private IBinder binder;

  ProjectionDelegateProxy(IBinder paramIBinder)
  {
    this.binder = paramIBinder;
  }

  @Override
  public IBinder asBinder()
  {
    return this.binder;
  }

  @Override
  public LatLng fromScreenLocation(af paramaf)
    throws RemoteException
  {
    LatLng localLatLng = null;
    // Both parcels are recycled in finally, so they go back even when transact or readException
    // throws.
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
      localParcel1.writeStrongBinder(paramaf != null ? paramaf.asBinder() : null);
      // Flag 0 makes this a blocking two-way call, so the reply is read only after it returns.
      // Code 1 must match the stub's case.
      this.binder.transact(1, localParcel1, localParcel2, 0);
      localParcel2.readException();
      // A presence int of 0 yields null instead of reading a LatLng.
      return localParcel2.readInt() != 0 ? LatLng.a.a(localParcel2) : localLatLng;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public VisibleRegion getVisibleRegion()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
      this.binder.transact(3, localParcel1, localParcel2, 0);
      localParcel2.readException();
      VisibleRegion localVisibleRegion = null;
      if (localParcel2.readInt() != 0)
      {
        localVisibleRegion = VisibleRegion.a.a(localParcel2);
      }
      return localVisibleRegion;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public af toScreenLocation(LatLng paramLatLng)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.google.android.gms.maps.internal.IProjectionDelegate");
      // Null is sent as a single 0 int, because the stub reads this flag before it reads any
      // LatLng.
      if (paramLatLng != null)
      {
        localParcel1.writeInt(1);
        paramLatLng.writeToParcel(localParcel1, 0);
      }
      else
      {
        localParcel1.writeInt(0);
      }
      this.binder.transact(2, localParcel1, localParcel2, 0);
      localParcel2.readException();
      af localaf = ah.a(localParcel2.readStrongBinder());
      return localaf;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
