/*
 * Cancels whichever dialog reports a button click; the parameter shadows the stored field, so
 * cancel applies to the clicked dialog.
 */
package com.calvitor.startran;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	final ChangelogDialog dialog;
	
	CancelClickListener(ChangelogDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
