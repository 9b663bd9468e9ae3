/*
 * Server side of the projection interface. This Binder subclass decodes numbered transactions in
 * onTransact, calls the abstract ProjectionDelegate methods that a subclass supplies, and writes
 * their results back. asInterface chooses between the local object and a ProjectionDelegateProxy,
 * so callers use one type either way.
 */
package app.maps.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.internal.af;
import com.google.android.gms.internal.ah;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public abstract class ProjectionDelegateStub extends Binder
  implements ProjectionDelegate
{
  public static ProjectionDelegate asInterface(IBinder binder)
  {
    // A null binder gives null rather than a proxy.
    if (binder == null)
    {
      return null;
    }
    IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
    // Use the local implementation when in the same process, otherwise wrap the remote binder
    if (local instanceof ProjectionDelegate)
      return (ProjectionDelegate)local;
    return new ProjectionDelegateProxy(binder);
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    boolean handled = true;
    switch (code)
    {
    // Unknown codes go to Binder.onTransact, and its result becomes the return value; every other
    // case leaves handled true.
    default:
      handled = super.onTransact(code, data, reply, flags);
      break;
    // interface descriptor query
    case INTERFACE_TRANSACTION:
      reply.writeString("com.google.android.gms.maps.internal.IProjectionDelegate");
      break;
    case 1:
      // Rejects a parcel whose interface token differs from the descriptor the proxy writes,
      // before any argument is read.
      data.enforceInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
      af point = ah.a(data.readStrongBinder());
      LatLng latLng = fromScreenLocation(point);
      // The status goes ahead of the result so the proxy's readException finds it first; if the
      // delegate throws, this line is skipped and the exception leaves onTransact.
      reply.writeNoException();
      if (latLng != null)
      {
        reply.writeInt(1);
        // PARCELABLE_WRITE_RETURN_VALUE marks the LatLng as a return value; the leading 1 is the
        // presence flag the proxy checks.
        latLng.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
      }
      else
      {
        reply.writeInt(0);
      }
      break;
    case 2:
      data.enforceInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
      // Mirrors the proxy's write order: a flag int, then a LatLng only when the flag is nonzero.
      LatLng position = data.readInt() != 0 ? LatLng.a.a(data) : null;
      af screenLocation = toScreenLocation(position);
      reply.writeNoException();
      reply.writeStrongBinder(screenLocation != null ? screenLocation.asBinder() : null);
      break;
    case 3:
      data.enforceInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
      VisibleRegion region = getVisibleRegion();
      reply.writeNoException();
      if (region != null)
      {
        reply.writeInt(1);
        region.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
      }
      else
      {
        reply.writeInt(0);
      }
      break;
    }
    return handled;
  }
}
