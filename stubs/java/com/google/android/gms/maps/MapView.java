/*
 * Stand-in for Google Play services' MapView: the maps library is not served at a version that
 * matches the code (the served 17.x has no getMap()) and needs the Play services host and map
 * tiles, which this machine lacks. This view draws a plain placeholder: a flat background with a
 * pin at the centre once the camera has been moved, and the coordinates it looks at.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;

/**
 * A view that shows a map; it can be inflated from a layout.
 */
public class MapView extends FrameLayout {

    private static final int BACKGROUND_COLOR = Color.rgb(229, 227, 223);
    private static final int PIN_COLOR = Color.rgb(219, 68, 55);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GoogleMap mMap;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void onCreate(Bundle savedInstanceState) {
        mMap = new GoogleMap(this);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap = null;
    }

    /**
     * Null before onCreate and after onDestroy.
     */
    public GoogleMap getMap() {
        return mMap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(BACKGROUND_COLOR);
        LatLng target = mMap != null ? mMap.getTarget() : null;
        if (target == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = getResources().getDisplayMetrics().density * 8;
        mPaint.setColor(PIN_COLOR);
        canvas.drawCircle(cx, cy - radius, radius, mPaint);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(radius * 1.5f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.format("%.5f, %.5f", target.latitude, target.longitude), cx, cy + radius * 2, mPaint);
    }
}
