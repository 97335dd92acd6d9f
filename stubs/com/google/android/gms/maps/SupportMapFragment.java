/*
 * Stand-in for Google Maps' SupportMapFragment, which needs Play services: no tiles, network or
 * key. Its view is a plain solid placeholder, and getMap() gives its one GoogleMap, or null, as
 * Google's does, while Play services are missing: only a test clears servicesAvailable.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    public static boolean servicesAvailable = true;

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View placeholder = new View(getActivity());
        placeholder.setBackgroundColor(0xFFA5D6A7);
        return placeholder;
    }

    public GoogleMap getMap() {
        return servicesAvailable ? map : null;
    }
}
