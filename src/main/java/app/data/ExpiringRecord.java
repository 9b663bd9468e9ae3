package app.data;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;

public class ExpiringRecord {

	public String label;
	public int status;
	public long timestamp;
	public int recordId;
	public ArrayList<ContentValues> items;
	
	public ExpiringRecord(Cursor c) {
		loadFrom(c);
	}
	
	public ExpiringRecord() {
		
	}
	
	/**
	 * Reads columns 0, 2, 6 and 7, so the cursor must already be on a row.
	 */
	public void loadFrom(Cursor c) {
		this.status = c.getInt(2);
		this.timestamp = c.getLong(6);
		this.recordId = c.getInt(0);
		this.label = c.getString(7);
	}
	
	// A record counts as expired once it is more than two hours old.
	public boolean isExpired() {
		// 7200000 ms is 2 × 3600 × 1000. At exactly two hours the record is not yet expired.
		if (timestamp + 7200000 < new Date().getTime())
			return true;
		else 
			return false;
	}
}
