package app.maps.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.af;
import com.google.android.gms.internal.ah;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Binder-side base for the projection interface. Subclasses supply the three methods, and
 * onTransact unpacks the calls that arrive from other processes.
 */
public abstract class ProjectionDelegateStub extends Binder
  implements ProjectionDelegate
{
  public static ProjectionDelegate asInterface(IBinder paramIBinder)
  {
    ProjectionDelegate localObject;
    if (paramIBinder == null)
    {
      localObject = null;
      return localObject;
    }
    // This descriptor must match the token the proxy writes and the one checked by
    // enforceInterface. If only one side changes, every call fails.
    IInterface localIInterface = paramIBinder.queryLocalInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
    // Use the local implementation when in the same process, otherwise wrap the remote binder
    if ((localIInterface != null) && ((localIInterface instanceof ProjectionDelegate)))
      localObject = (ProjectionDelegate)localIInterface;
    else
      localObject = new ProjectionDelegateProxy(paramIBinder);
    return localObject;
  }

  @Override
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    boolean bool = true;
    // Codes 1, 2 and 3 must stay in step with ProjectionDelegateProxy. Any other code goes to
    // Binder.onTransact.
    switch (paramInt1)
    {
    default:
      bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      break;
    // interface descriptor query
    case 1598968902:
      paramParcel2.writeString("com.google.android.gms.maps.internal.IProjectionDelegate");
      break;
    case 1:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
      af localaf2 = ah.a(paramParcel1.readStrongBinder());
      LatLng localLatLng2 = fromScreenLocation(localaf2);
      // writeNoException must come before the payload because the proxy calls readException first.
      // The 1/0 int that follows says whether a LatLng comes next, so a null result arrives as
      // null.
      paramParcel2.writeNoException();
      if (localLatLng2 != null)
      {
        paramParcel2.writeInt(1);
        localLatLng2.writeToParcel(paramParcel2, 1);
      }
      else
      {
        paramParcel2.writeInt(0);
      }
      break;
    case 2:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
      // A leading 0 means the caller passed null, and no LatLng data follows it.
      LatLng localLatLng3 = paramParcel1.readInt() != 0 ? LatLng.a.a(paramParcel1) : null;
      af localaf1 = toScreenLocation(localLatLng3);
      paramParcel2.writeNoException();
      paramParcel2.writeStrongBinder(localaf1 != null ? localaf1.asBinder() : null);
      break;
    case 3:
      paramParcel1.enforceInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
      VisibleRegion localVisibleRegion = getVisibleRegion();
      paramParcel2.writeNoException();
      if (localVisibleRegion != null)
      {
        paramParcel2.writeInt(1);
        localVisibleRegion.writeToParcel(paramParcel2, 1);
      }
      else
      {
        paramParcel2.writeInt(0);
      }
      break;
    }
    return bool;
  }
}
