// Stand-in for Google's map view (see the README): not the real map, which is a renderer of Google's
// tiles and is not rebuilt here. It keeps the camera (target and zoom) and the markers that the code
// sets, shows them on a plain panel (MapPanel), and turns a tap on the panel into a LatLng around the
// camera's target for the code's own click listener. A camera move ends by calling the camera-idle
// listener, as the real map does once its animation stops.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    LatLng target = new LatLng(0, 0);
    float zoom = 2;
    final List<Marker> markers = new ArrayList<>();
    MapPanel panel;
    private final UiSettings uiSettings = new UiSettings();
    private OnMapClickListener clickListener;
    private OnCameraIdleListener idleListener;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public void animateCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        redraw();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (idleListener != null) {
                    idleListener.onCameraIdle();
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, new Runnable() {
            @Override
            public void run() {
                redraw();
            }
        });
        markers.add(marker);
        redraw();
        return marker;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /** Degrees of longitude (and, on this flat panel, of latitude) that one pixel spans. */
    double degreesPerPixel() {
        float density = panel == null ? 1 : panel.getResources().getDisplayMetrics().density;
        return 360 / (256 * Math.pow(2, zoom) * density);
    }

    LatLng fromScreen(float x, float y) {
        int width = panel == null ? 0 : panel.getWidth(), height = panel == null ? 0 : panel.getHeight();
        double perPixel = degreesPerPixel();
        return new LatLng(target.latitude - (y - height / 2f) * perPixel, target.longitude + (x - width / 2f) * perPixel);
    }

    LatLngBounds visibleBounds() {
        int width = panel == null ? 0 : panel.getWidth(), height = panel == null ? 0 : panel.getHeight();
        return new LatLngBounds(fromScreen(0, height), fromScreen(width, 0));
    }

    void tap(float x, float y) {
        if (clickListener != null) {
            clickListener.onMapClick(fromScreen(x, y));
        }
    }

    private void redraw() {
        if (panel != null) {
            panel.invalidate();
        }
    }
}
