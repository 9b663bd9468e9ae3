package com.calvitor.startran;

import android.content.DialogInterface;

class ShowChangelogClickListener implements DialogInterface.OnClickListener
{
	final ChangelogDialog context;
	
	ShowChangelogClickListener(ChangelogDialog context)
	{
		this.context = context;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		// The clicked dialog is closed first, then the changelog dialog opens in its place.
		context.getDialog().show();
	}
}
