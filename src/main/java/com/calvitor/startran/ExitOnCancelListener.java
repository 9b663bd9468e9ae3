/*
 * Finishes the home activity when the dialog this listener is registered on is cancelled, so
 * leaving that dialog closes the screen.
 */
package com.calvitor.startran;

import android.content.DialogInterface;

class ExitOnCancelListener implements DialogInterface.OnCancelListener
{
	final HomeActivity activity;
	
	ExitOnCancelListener(HomeActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		activity.finish();
	}
}
