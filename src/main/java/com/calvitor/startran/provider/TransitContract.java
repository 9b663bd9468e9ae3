/*
 * Root content URI, whose authority matches the one TransitProvider registers its paths under.
 */
package com.calvitor.startran.provider;

import android.net.Uri;

public class TransitContract {

    public static final Uri CONTENT_URI = Uri.parse("content://com.calvitor.startran.provider.TransitProvider");
}
