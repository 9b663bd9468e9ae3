/*
 * Declares the UI-settings contract carried over Binder. There is one setter per map control or
 * gesture, and each one except setAllGesturesEnabled has a matching getter. Every method may throw
 * RemoteException when the call crosses processes. Declaration order is not the wire order:
 * UiSettingsDelegateStub assigns codes 1 to 8 to the setters and 9 to 15 to the getters.
 */
package app.maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

public interface UiSettingsDelegate extends IInterface
{
  /**
   * Has no matching getter; the stub dispatches it as code 8.
   */
  public abstract void setAllGesturesEnabled(boolean enabled)
    throws RemoteException;

  public abstract void setCompassEnabled(boolean enabled)
    throws RemoteException;

  public abstract void setMyLocationButtonEnabled(boolean enabled)
    throws RemoteException;

  public abstract void setRotateGesturesEnabled(boolean enabled)
    throws RemoteException;

  public abstract void setScrollGesturesEnabled(boolean enabled)
    throws RemoteException;

  public abstract void setTiltGesturesEnabled(boolean enabled)
    throws RemoteException;

  public abstract void setZoomControlsEnabled(boolean enabled)
    throws RemoteException;

  public abstract void setZoomGesturesEnabled(boolean enabled)
    throws RemoteException;

  public abstract boolean isCompassEnabled()
    throws RemoteException;

  public abstract boolean isMyLocationButtonEnabled()
    throws RemoteException;

  public abstract boolean isRotateGesturesEnabled()
    throws RemoteException;

  public abstract boolean isScrollGesturesEnabled()
    throws RemoteException;

  public abstract boolean isTiltGesturesEnabled()
    throws RemoteException;

  public abstract boolean isZoomControlsEnabled()
    throws RemoteException;

  public abstract boolean isZoomGesturesEnabled()
    throws RemoteException;
}
