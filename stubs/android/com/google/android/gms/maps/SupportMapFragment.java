// Stand-in for Google Play services' SupportMapFragment: a support Fragment holding one GoogleMap
// (getMap()); its view is a plain FrameLayout, since nothing is drawn.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    /** The fragment's one map, made on the first call once the fragment is attached. */
    public final GoogleMap getMap() {
        // Never null here, where Play services gives null until the fragment's view is ready.
        if (map == null)
            map = new GoogleMap(getActivity().getApplicationContext());
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }
}
