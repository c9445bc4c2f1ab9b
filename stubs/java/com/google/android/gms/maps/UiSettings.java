// Part of the stand-in for Google's map view (see GoogleMap.java and the README): the panel has no
// toolbar, so the setting is only kept.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean mapToolbarEnabled;

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
