// Stand-in for AdMob's AdRequest: holds the targeting keywords and location of one request.
package com.google.ads;

import android.location.Location;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps only keywords and location; AdMob's AdRequest also takes test devices and gender.
 */
public class AdRequest {

    private Set<String> keywords = new HashSet<String>();
    private Location location;

    public AdRequest setKeywords(Set<String> keywords) {
        this.keywords = new HashSet<String>(keywords);
        return this;
    }

    public AdRequest addKeywords(Set<String> keywords) {
        this.keywords.addAll(keywords);
        return this;
    }

    public AdRequest setLocation(Location location) {
        this.location = location;
        return this;
    }

    public Set<String> getKeywords() {
        return keywords;
    }

    public Location getLocation() {
        return location;
    }
}
