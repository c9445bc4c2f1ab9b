// Part of the stand-in for Google's map view (see GoogleMap.java and the README): nothing to set up.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Answers 0, the real call's "success". */
    public static int initialize(Context context) {
        return 0;
    }
}
