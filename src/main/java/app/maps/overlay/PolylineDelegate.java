/*
 * Declares the operations a polyline exposes across a Binder boundary: visibility, clickability,
 * stroke width, color, z-index, point list, identity and removal. Every method can throw
 * RemoteException.
 */
package app.maps.overlay;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public abstract interface PolylineDelegate extends IInterface
{
	public abstract void setVisible(boolean visible) throws RemoteException;

	public abstract void setStrokeWidth(float width) throws RemoteException;

	public abstract void setColor(int color) throws RemoteException;

	public abstract int getFillColor() throws RemoteException;

	public abstract boolean isVisible() throws RemoteException;

	public abstract boolean isClickable() throws RemoteException;

	/**
	 * Points travel as a raw List, so the element type is not checked at compile time.
	 */
	public abstract void setPoints(List points) throws RemoteException;

	/**
	 * Compares this polyline with another delegate; implementations decide what counts as the
	 * same.
	 */
	public abstract boolean isSameAs(PolylineDelegate polyline)
			throws RemoteException;

	public abstract List getPoints() throws RemoteException;

	public abstract float getStrokeWidth() throws RemoteException;

	public abstract String getId() throws RemoteException;

	public abstract void remove() throws RemoteException;

	public abstract void setZIndex(float zIndex) throws RemoteException;

	public abstract int getIndex() throws RemoteException;

	public abstract void setClickable(boolean clickable) throws RemoteException;

	public abstract float getZIndex() throws RemoteException;
}
