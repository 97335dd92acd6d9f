/*
 * Stand-in for Google Maps' UiSettings: the placeholder map has no buttons to show.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
        // No my-location button is drawn here.
    }
}
