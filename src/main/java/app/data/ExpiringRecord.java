/*
 * Holds a route record loaded from a cursor row and tells whether its last update, in epoch
 * milliseconds, is older than the expiry window.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;

public class ExpiringRecord {

	public String md5sum;
	public int routeLognum;
	public long lastUpdate;
	public int routeId;
	public ArrayList<ContentValues> items;
	
	public ExpiringRecord(Cursor c) {
		loadFrom(c);
	}
	
	public ExpiringRecord() {
		
	}
	
	/**
	 * Reads by column position, so the cursor must already sit on a row in the expected layout.
	 */
	public void loadFrom(Cursor c) {
		this.routeLognum = c.getInt(2);
		this.lastUpdate = c.getLong(6);
		this.routeId = c.getInt(0);
		this.md5sum = c.getString(7);
	}
	
	// A record counts as expired once it is more than two hours old.
	public boolean isExpired() {
		if (lastUpdate + 7200000 < new Date().getTime())
			return true;
		else 
			return false;
	}
}
