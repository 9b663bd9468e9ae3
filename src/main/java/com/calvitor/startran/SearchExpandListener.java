/*
 * Ties the search action item to the home screen's search panel: expanding the item shows the
 * search fragment and collapsing it hides it.
 */
package com.calvitor.startran;

import com.actionbarsherlock.view.MenuItem;

class SearchExpandListener implements MenuItem.OnActionExpandListener
{
	final HomeActivity activity;
	private final MenuItem item;
	
	SearchExpandListener(HomeActivity activity, MenuItem item)
	{
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public boolean onMenuItemActionExpand(MenuItem item)
	{
		// Passes the item captured at construction, not the callback argument.
		activity.showSearchFragment(this.item);

		// Returning true lets the item expand, and the collapse handler likewise returns true to
		// let it collapse.
		return true;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item)
	{
		activity.hideSearchFragment();
		
		return true;
	}
}
