/*
 * Forwards search box text to the search fragment, running the same search on each edit and on
 * submit so results follow the typing.
 */
package com.calvitor.startran;

import com.actionbarsherlock.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener
{
	final HomeActivity activity;
	
	SearchQueryListener(HomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onQueryTextSubmit(String query)
	{
		activity.mSearchFragment.search(query);
		
		// Returning false leaves the search view's default submit handling in place.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText)
	{
		activity.mSearchFragment.search(newText);
		
		return false;
	}
}
