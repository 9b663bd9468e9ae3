/*
 * Server side of the UI-settings interface. onTransact turns numbered transactions into calls on
 * the abstract UiSettingsDelegate methods that a subclass supplies. Codes 1 to 8 each read one
 * boolean argument and reply with status only. Codes 9 to 15 take no argument and reply with
 * status plus one boolean. Booleans travel as ints, so the calling side must use the same code
 * numbers and encoding.
 */
package app.maps.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class UiSettingsDelegateStub extends Binder
  implements UiSettingsDelegate
{
  public static UiSettingsDelegate asInterface(IBinder binder)
  {
    // A null binder gives null, not a proxy.
    if (binder == null)
    {
      return null;
    }
    // A non-null result only when this binder lives in the calling process; the instanceof check
    // then returns it directly.
    IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
    // Use the local implementation when in the same process, otherwise wrap the remote binder
    if (local instanceof UiSettingsDelegate)
      return (UiSettingsDelegate)local;
    return new UiSettingsDelegateProxy(binder);
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // Every branch assigns handled, so it needs no initial value; only the default branch can make
    // it false.
    boolean handled;
    switch (code)
    {
    default:
      // Unrecognized codes fall back to Binder.onTransact, whose return value is passed back
      // unchanged.
      handled = super.onTransact(code, data, reply, flags);
      break;
    // interface descriptor query
    case INTERFACE_TRANSACTION:
      // Answers the descriptor query with the same string that every other case checks with
      // enforceInterface.
      reply.writeString("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      handled = true;
      break;
    case 1:
      // Rejects a parcel whose interface token differs before the boolean argument is read.
      data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      // Any nonzero int decodes as true: a caller writing 1 or 2 enables zoom controls, and 0
      // disables them.
      setZoomControlsEnabled(data.readInt() != 0);
      // Setters write only the no-exception status, with no return payload after it.
      reply.writeNoException();
      handled = true;
      break;
    case 2:
      data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      setCompassEnabled(data.readInt() != 0);
      reply.writeNoException();
      handled = true;
      break;
    case 3:
      data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      setMyLocationButtonEnabled(data.readInt() != 0);
      reply.writeNoException();
      handled = true;
      break;
    case 4:
      data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      setScrollGesturesEnabled(data.readInt() != 0);
      reply.writeNoException();
      handled = true;
      break;
    case 5:
      data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      setZoomGesturesEnabled(data.readInt() != 0);
      reply.writeNoException();
      handled = true;
      break;
    case 6:
      data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      setTiltGesturesEnabled(data.readInt() != 0);
      reply.writeNoException();
      handled = true;
      break;
    case 7:
      data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      setRotateGesturesEnabled(data.readInt() != 0);
      reply.writeNoException();
      handled = true;
      break;
    case 8:
      data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      // Code 8 covers all gestures in one call; whether it changes the individual gesture flags
      // read by codes 12 to 15 is up to the subclass.
      setAllGesturesEnabled(data.readInt() != 0);
      reply.writeNoException();
      handled = true;
      break;
    case 9:
      data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      // The getter runs before writeNoException, so if it throws, the reply never gets a success
      // status.
      boolean zoomControlsEnabled = isZoomControlsEnabled();
      reply.writeNoException();
      // true is sent as 1 and false as 0, which a reader undoes with readInt() != 0.
      reply.writeInt(zoomControlsEnabled ? 1 : 0);
      handled = true;
      break;
    case 10:
      data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      boolean compassEnabled = isCompassEnabled();
      reply.writeNoException();
      reply.writeInt(compassEnabled ? 1 : 0);
      handled = true;
      break;
    case 11:
      data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      boolean myLocationButtonEnabled = isMyLocationButtonEnabled();
      reply.writeNoException();
      reply.writeInt(myLocationButtonEnabled ? 1 : 0);
      handled = true;
      break;
    case 12:
      data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      boolean scrollGesturesEnabled = isScrollGesturesEnabled();
      reply.writeNoException();
      reply.writeInt(scrollGesturesEnabled ? 1 : 0);
      handled = true;
      break;
    case 13:
      data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      boolean zoomGesturesEnabled = isZoomGesturesEnabled();
      reply.writeNoException();
      reply.writeInt(zoomGesturesEnabled ? 1 : 0);
      handled = true;
      break;
    case 14:
      data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      boolean tiltGesturesEnabled = isTiltGesturesEnabled();
      reply.writeNoException();
      reply.writeInt(tiltGesturesEnabled ? 1 : 0);
      handled = true;
      break;
    case 15:
      data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      boolean rotateGesturesEnabled = isRotateGesturesEnabled();
      reply.writeNoException();
      reply.writeInt(rotateGesturesEnabled ? 1 : 0);
      handled = true;
      break;
    }
    return handled;
  }
}
