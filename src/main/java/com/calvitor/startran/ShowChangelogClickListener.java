/*
 * Dialog button handler that cancels the dialog reporting the click and then shows the changelog
 * dialog given at construction in its place.
 */
package com.calvitor.startran;

import android.content.DialogInterface;

class ShowChangelogClickListener implements DialogInterface.OnClickListener
{
	final ChangelogDialog changelogDialog;
	
	ShowChangelogClickListener(ChangelogDialog changelogDialog)
	{
		this.changelogDialog = changelogDialog;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		changelogDialog.getDialog().show();
	}
}
