/*
 * Merges header views and other adapters into one flat list for a ListView, in the order they were
 * added. A position is mapped to a piece by walking the pieces and subtracting each one's row
 * count, and that piece then answers for the row. View types give each adapter its own range above
 * a shared base, while headers opt out of recycling. The single observer registered on every added
 * adapter passes their change and invalidation events on to this adapter's observers. addView and
 * addAdapter do not notify observers themselves.
 */
package adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * One list made of added views and added adapters, in the order they were added. Added views are
 * headers: they are not clickable. A change in any adapter's data is passed on to the list.
 */
public class CombinedListAdapter extends BaseAdapter {

	// each piece is a View (one row) or a ListAdapter (its rows)
	private final ArrayList<Object> pieces = new ArrayList<Object>();
	
	/**
	 * Shared by all added adapters, so a change in any one of them makes the list re-read counts
	 * and rows across every piece.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			notifyDataSetInvalidated();
		}
	};

	public void addView(View view) {
		pieces.add(view);
	}
	
	public void addAdapter(ListAdapter adapter) {
		pieces.add(adapter);
		adapter.registerDataSetObserver(observer);
	}

	/**
	 * A header view always takes one row. An adapter takes as many rows as its current count, so
	 * an empty adapter takes none and no position ever lands in it.
	 */
	private static int rows(Object piece) {
		return piece instanceof ListAdapter ? ((ListAdapter) piece).getCount() : 1;
	}

	// the piece holding the position, and the position within it
	private Object pieceAt(int position, int[] offset) {
		// Example: pieces [header, adapter with 3 rows, header] and position 3. The header fails 3
		// < 1, so position becomes 2. The adapter passes 2 < 3 and is returned with offset 2, its
		// last row.
		for (Object piece : pieces) {
			if (position < rows(piece)) {
				offset[0] = position;
				return piece;
			}
			position -= rows(piece);
		}
		// The message shows the position left over after subtracting every piece's rows, not the
		// position that was asked for.
		throw new IndexOutOfBoundsException("No row " + position);
	}
	
	@Override
	public int getCount() {
		int count = 0;
		for (Object piece : pieces)
			count += rows(piece);
		return count;
	}

	@Override
	public Object getItem(int position) {
		int[] offset = new int[1];
		Object piece = pieceAt(position, offset);
		// For a header, the item is the header View itself.
		return piece instanceof ListAdapter ? ((ListAdapter) piece).getItem(offset[0]) : piece;
	}

	@Override
	public long getItemId(int position) {
		int[] offset = new int[1];
		Object piece = pieceAt(position, offset);
		// Every header row reports the id -1.
		return piece instanceof ListAdapter ? ((ListAdapter) piece).getItemId(offset[0]) : -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] offset = new int[1];
		Object piece = pieceAt(position, offset);
		// A header is returned as it is and convertView is ignored, which works because headers
		// never take part in recycling.
		return piece instanceof ListAdapter ? ((ListAdapter) piece).getView(offset[0], convertView, parent) : (View) piece;
	}

	@Override
	public int getViewTypeCount() {
		// Headers add no type. Starting at 1 keeps the count at least one even when only headers
		// were added.
		int count = 1;
		for (Object piece : pieces)
			if (piece instanceof ListAdapter)
				count += ((ListAdapter) piece).getViewTypeCount();
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		// each adapter's types get their own range; header views are never recycled
		int base = 0;
		// Example: pieces [adapter A with 2 types, header, adapter B with 3 types]. B's rows get
		// base 2 plus B's own type, so B uses 2..4 and never collides with A's 0..1.
		for (Object piece : pieces) {
			if (position < rows(piece)) {
				// position has already been reduced here, so it is the offset within this piece.
				return piece instanceof ListAdapter ? base + ((ListAdapter) piece).getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
			}
			position -= rows(piece);
			if (piece instanceof ListAdapter)
				base += ((ListAdapter) piece).getViewTypeCount();
		}
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Header rows are disabled, so the ListView must ask isEnabled for each row.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		int[] offset = new int[1];
		Object piece = pieceAt(position, offset);
		// Headers are never enabled. An adapter's row is enabled only if that adapter says so.
		return piece instanceof ListAdapter && ((ListAdapter) piece).isEnabled(offset[0]);
	}
}
