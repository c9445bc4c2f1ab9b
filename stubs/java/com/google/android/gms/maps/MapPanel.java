// Part of the stand-in for Google's map view (see GoogleMap.java and the README): the plain panel in
// place of the map's tiles. It shows the camera's target and zoom and each marker as a dot with its
// title, and hands a tap to the map.
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

import java.util.Locale;

@SuppressLint("ViewConstructor")
final class MapPanel extends View {
    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    MapPanel(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        map.panel = this;
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xCD, 0xE6, 0xD0));
        paint.setColor(Color.DKGRAY);
        canvas.drawText(String.format(Locale.US, "Map stand-in: %.4f, %.4f (zoom %.0f)",
                map.target.latitude, map.target.longitude, map.zoom), 8, paint.getTextSize() + 4, paint);
        double perPixel = map.degreesPerPixel();
        for (Marker marker : map.markers) {
            float x = (float) (getWidth() / 2f + (marker.getPosition().longitude - map.target.longitude) / perPixel);
            float y = (float) (getHeight() / 2f - (marker.getPosition().latitude - map.target.latitude) / perPixel);
            paint.setColor(Color.RED);
            canvas.drawCircle(x, y, 4 * getResources().getDisplayMetrics().density, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(String.valueOf(marker.getTitle()), x + 8, y, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.tap(event.getX(), event.getY());
        }
        return true;
    }
}
