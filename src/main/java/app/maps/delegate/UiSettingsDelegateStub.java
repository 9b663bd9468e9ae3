package app.maps.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder-side base for UI settings. Subclasses implement the toggles, and onTransact turns each
 * incoming code into exactly one call.
 */
public abstract class UiSettingsDelegateStub extends Binder
  implements UiSettingsDelegate
{
  public static UiSettingsDelegate asInterface(IBinder paramIBinder)
  {
    UiSettingsDelegate localObject;
    if (paramIBinder == null)
    {
      localObject = null;
      return localObject;
    }
    // This descriptor must match the string checked in onTransact and the token the proxy writes.
    IInterface localIInterface = paramIBinder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
    // Use the local implementation when in the same process, otherwise wrap the remote binder
    if ((localIInterface != null) && ((localIInterface instanceof UiSettingsDelegate)))
      localObject = (UiSettingsDelegate)localIInterface;
    else
      localObject = new UiSettingsDelegateProxy(paramIBinder);
    return localObject;
  }

  /**
   * Codes 1-8 are setters: zoom controls, compass, my-location button, scroll, zoom gestures,
   * tilt, rotate and all gestures. Codes 9-15 are the getters, each at its setter code plus 8. For
   * example, setCompassEnabled is 2 and isCompassEnabled is 10.
   */
  @Override
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    boolean bool;
    switch (paramInt1)
    {
    default:
      // Unknown codes fall through to Binder.onTransact, whose result is passed back unchanged.
      bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      break;
    // interface descriptor query
    case 1598968902:
      paramParcel2.writeString("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      // Returning true marks the code as handled, and every case below sets it.
      bool = true;
      break;
    case 1:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      // Booleans cross the binder as ints, so any nonzero value enables the setting: both 1 and -1
      // mean true.
      int j = paramParcel1.readInt();
      boolean bool13 = false;
      if (j != 0)
        bool13 = true;
      setZoomControlsEnabled(bool13);
      // The exception header is the whole reply for setters, and the proxy reads it to rethrow
      // remote failures.
      paramParcel2.writeNoException();
      bool = true;
      break;
    case 2:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      int i = paramParcel1.readInt();
      boolean bool12 = false;
      if (i != 0)
        bool12 = true;
      setCompassEnabled(bool12);
      paramParcel2.writeNoException();
      bool = true;
      break;
    case 3:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      int i33 = paramParcel1.readInt();
      boolean bool11 = false;
      if (i33 != 0)
        bool11 = true;
      setMyLocationButtonEnabled(bool11);
      paramParcel2.writeNoException();
      bool = true;
      break;
    case 4:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      int i32 = paramParcel1.readInt();
      boolean bool10 = false;
      if (i32 != 0)
        bool10 = true;
      setScrollGesturesEnabled(bool10);
      paramParcel2.writeNoException();
      bool = true;
      break;
    case 5:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      int i31 = paramParcel1.readInt();
      boolean bool9 = false;
      if (i31 != 0)
        bool9 = true;
      setZoomGesturesEnabled(bool9);
      paramParcel2.writeNoException();
      bool = true;
      break;
    case 6:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      int i30 = paramParcel1.readInt();
      boolean bool8 = false;
      if (i30 != 0)
        bool8 = true;
      setTiltGesturesEnabled(bool8);
      paramParcel2.writeNoException();
      bool = true;
      break;
    case 7:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      int i29 = paramParcel1.readInt();
      boolean bool7 = false;
      if (i29 != 0)
        bool7 = true;
      setRotateGesturesEnabled(bool7);
      paramParcel2.writeNoException();
      bool = true;
      break;
    case 8:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      int i28 = paramParcel1.readInt();
      boolean bool6 = false;
      if (i28 != 0)
        bool6 = true;
      setAllGesturesEnabled(bool6);
      paramParcel2.writeNoException();
      bool = true;
      break;
    case 9:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      boolean bool5 = isZoomControlsEnabled();
      paramParcel2.writeNoException();
      // Getters reply with exactly 1 or 0 after the exception header.
      int i27 = 0;
      if (bool5)
        i27 = 1;
      paramParcel2.writeInt(i27);
      bool = true;
      break;
    case 10:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      boolean bool4 = isCompassEnabled();
      paramParcel2.writeNoException();
      int i26 = 0;
      if (bool4)
        i26 = 1;
      paramParcel2.writeInt(i26);
      bool = true;
      break;
    case 11:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      boolean bool3 = isMyLocationButtonEnabled();
      paramParcel2.writeNoException();
      int i25 = 0;
      if (bool3)
        i25 = 1;
      paramParcel2.writeInt(i25);
      bool = true;
      break;
    case 12:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      boolean bool2 = isScrollGesturesEnabled();
      paramParcel2.writeNoException();
      int i24 = 0;
      if (bool2)
        i24 = 1;
      paramParcel2.writeInt(i24);
      bool = true;
      break;
    case 13:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      boolean bool1 = isZoomGesturesEnabled();
      paramParcel2.writeNoException();
      int i23 = 0;
      if (bool1)
        i23 = 1;
      paramParcel2.writeInt(i23);
      bool = true;
      break;
    case 14:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      boolean bool14 = isTiltGesturesEnabled();
      paramParcel2.writeNoException();
      int i22 = 0;
      if (bool14)
        i22 = 1;
      paramParcel2.writeInt(i22);
      bool = true;
      break;
    case 15:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
      boolean bool15 = isRotateGesturesEnabled();
      paramParcel2.writeNoException();
      int k = 0;
      if (bool15)
        k = 1;
      paramParcel2.writeInt(k);
      bool = true;
      break;
    }
    return bool;
  }
}
