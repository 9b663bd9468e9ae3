// Stand-in for AdMob's AdView: an empty view in the layout that keeps the last request it was
// asked to load and whether it was destroyed; it shows no ad and asks no server.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdRequest lastRequest;
    private boolean destroyed;

    /**
     * Ignores the layout's ad size and unit id attributes, which AdMob's AdView reads.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
    }

    public void destroy() {
        destroyed = true;
    }

    public AdRequest getLastRequest() {
        return lastRequest;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
