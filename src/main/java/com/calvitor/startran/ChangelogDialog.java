/*
 * Decides whether the changelog should be shown and builds the dialog that shows it. shouldShow
 * compares the installed versionName with the value stored under "changelog_version" and stores
 * the new value when they differ. Asking again for the same version therefore returns false.
 * getDialog builds the dialog once and then reuses it.
 */
package com.calvitor.startran;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.calvitor.startran.global.PrefsHelper;
import com.calvitor.startran.global.Utils;

/**
 * The changelog dialog. shouldShow is true once for each new app version, which it records.
 */
class ChangelogDialog
{
	private final Context context;
	private Dialog dialog;
	
	ChangelogDialog(Context context)
	{
		this.context = context;
	}
	
	public boolean shouldShow()
	{
		String version = "";
		try
		{
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (Exception e)
		{
			// A failed version lookup is logged, not thrown, so shouldShow still returns an
			// answer.
			Utils.logError("ChangelogDialog", e);
		}
		
		// the version whose changelog was last shown
		if (version.equals(PrefsHelper.getString("changelog_version", "")))
			return false;
		// The version is recorded as soon as true is returned, whether or not the dialog is ever
		// displayed.
		PrefsHelper.putString("changelog_version", version);
		return true;
	}
	
	public Dialog getDialog()
	{
		// The dialog is built lazily. createDialog builds a new one on every call, while getDialog
		// keeps the first.
		if (dialog == null)
			dialog = createDialog();
		return dialog;
	}
	
	public Dialog createDialog()
	{
		return new AlertDialog.Builder(context)
			.setTitle(R.string.changelog_title)
			.setMessage(R.string.changelog_text)
			.setPositiveButton("OK", new CancelClickListener(this))
			.create();
	}
}
