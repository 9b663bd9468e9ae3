/*
 * Turns each UI-settings call into one synchronous binder transaction. A setter writes the
 * interface token and the flag as 0 or 1. A getter writes only the token and reads an int back.
 * The two helpers hold all the parcel handling, so each public method only chooses its transaction
 * code. readException runs before any result is read, so an exception written into the reply is
 * rethrown here. Both parcels are recycled in finally, so a failing call still gives them back.
 */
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
  /**
   * Every call goes through this binder, and asBinder returns it.
   */
  private IBinder binder;

  UiSettingsDelegateProxy(IBinder binder)
  {
    this.binder = binder;
  }

  @Override
  public IBinder asBinder()
  {
    return this.binder;
  }

  // Sends one boolean as an int; the reply holds only the exception header.
  private void setFlag(int code, boolean enabled)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      // Every request begins with this descriptor. The test sends the same string as UI when it
      // talks to the stub directly.
      data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      // Booleans travel as ints. The stub side takes any nonzero value as true, as the test shows
      // with -1.
      data.writeInt(enabled ? 1 : 0);
      // Flags 0 makes this a two-way call that waits for the reply.
      this.binder.transact(code, data, reply, 0);
      // This throws if the other side recorded an exception, and in that case no value is read.
      reply.readException();
    }
    finally
    {
      // Recycled in finally so they are released whether the call returns or throws.
      reply.recycle();
      data.recycle();
    }
  }

  // The reply holds the exception header, then 1 or 0.
  private boolean getFlag(int code)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      this.binder.transact(code, data, reply, 0);
      reply.readException();
      // Any nonzero int means true.
      return reply.readInt() != 0;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public void setZoomControlsEnabled(boolean enabled) throws RemoteException
  {
    // Setter codes run 1 to 8. Each getter's code is its setter's code plus 8, and
    // setAllGesturesEnabled (8) has no getter, so the getters stop at 15.
    setFlag(1, enabled);
  }

  @Override
  public void setCompassEnabled(boolean enabled) throws RemoteException
  {
    setFlag(2, enabled);
  }

  @Override
  public void setMyLocationButtonEnabled(boolean enabled) throws RemoteException
  {
    setFlag(3, enabled);
  }

  @Override
  public void setScrollGesturesEnabled(boolean enabled) throws RemoteException
  {
    setFlag(4, enabled);
  }

  @Override
  public void setZoomGesturesEnabled(boolean enabled) throws RemoteException
  {
    setFlag(5, enabled);
  }

  @Override
  public void setTiltGesturesEnabled(boolean enabled) throws RemoteException
  {
    setFlag(6, enabled);
  }

  @Override
  public void setRotateGesturesEnabled(boolean enabled) throws RemoteException
  {
    setFlag(7, enabled);
  }

  @Override
  public void setAllGesturesEnabled(boolean enabled) throws RemoteException
  {
    setFlag(8, enabled);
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
