package app.maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy that marshals each call into parcels for the binder given to it by
 * UiSettingsDelegateStub.asInterface. The codes match the stub's: setters 1-8, getters 9-15.
 */
class UiSettingsDelegateProxy
  implements UiSettingsDelegate
{
  private IBinder binder;

  UiSettingsDelegateProxy(IBinder paramIBinder)
  {
    this.binder = paramIBinder;
  }

  @Override
  public IBinder asBinder()
  {
    return this.binder;
  }

  // Sends one boolean as an int; the reply holds only the exception header.
  private void setFlag(int code, boolean paramBoolean)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      localParcel1.writeInt(paramBoolean ? 1 : 0);
      this.binder.transact(code, localParcel1, localParcel2, 0);
      localParcel2.readException();
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  // The reply holds the exception header, then 1 or 0.
  private boolean getFlag(int code)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      this.binder.transact(code, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return localParcel2.readInt() != 0;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  @Override
  public void setZoomControlsEnabled(boolean paramBoolean) throws RemoteException
  {
    setFlag(1, paramBoolean);
  }

  @Override
  public void setCompassEnabled(boolean paramBoolean) throws RemoteException
  {
    setFlag(2, paramBoolean);
  }

  @Override
  public void setMyLocationButtonEnabled(boolean paramBoolean) throws RemoteException
  {
    setFlag(3, paramBoolean);
  }

  @Override
  public void setScrollGesturesEnabled(boolean paramBoolean) throws RemoteException
  {
    setFlag(4, paramBoolean);
  }

  @Override
  public void setZoomGesturesEnabled(boolean paramBoolean) throws RemoteException
  {
    setFlag(5, paramBoolean);
  }

  @Override
  public void setTiltGesturesEnabled(boolean paramBoolean) throws RemoteException
  {
    setFlag(6, paramBoolean);
  }

  @Override
  public void setRotateGesturesEnabled(boolean paramBoolean) throws RemoteException
  {
    setFlag(7, paramBoolean);
  }

  @Override
  public void setAllGesturesEnabled(boolean paramBoolean) throws RemoteException
  {
    setFlag(8, paramBoolean);
  }

  @Override
  public boolean isZoomControlsEnabled() throws RemoteException
  {
    return getFlag(9);
  }

  @Override
  public boolean isCompassEnabled() throws RemoteException
  {
    return getFlag(10);
  }

  @Override
  public boolean isMyLocationButtonEnabled() throws RemoteException
  {
    return getFlag(11);
  }

  @Override
  public boolean isScrollGesturesEnabled() throws RemoteException
  {
    return getFlag(12);
  }

  @Override
  public boolean isZoomGesturesEnabled() throws RemoteException
  {
    return getFlag(13);
  }

  @Override
  public boolean isTiltGesturesEnabled() throws RemoteException
  {
    return getFlag(14);
  }

  @Override
  public boolean isRotateGesturesEnabled() throws RemoteException
  {
    return getFlag(15);
  }
}
