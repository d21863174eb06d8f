// Stand-in for Google Maps' GoogleMap: own code written from the app's calls.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A map that keeps its markers, camera and listeners. Camera moves are reported to the camera listener on the
 * next main-loop turn; a tap on the map view goes to the marker under it (marker click) or else reports the
 * LatLng under it (map click). The view draws the markers at their projected places.
 */
public class GoogleMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<Marker, MarkerOptions> mMarkers = new LinkedHashMap<>();
    private final UiSettings mUiSettings = new UiSettings();
    private CameraPosition mCamera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    private OnCameraChangeListener mCameraListener;
    private OnMapClickListener mMapClickListener;
    private OnMarkerClickListener mMarkerClickListener;
    private View mView;

    GoogleMap() {
    }

    /** The map's view, made by SupportMapFragment. */
    View createView(Context context) {
        mView = new View(context) {
            private float mDownX, mDownY;

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Only taps are handled here, so drags and pinches never move the camera, unlike
                // Google Maps, which pans and zooms on gestures.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDownX = event.getX();
                    mDownY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) < 16 * density()) {
                    tap(event.getX(), event.getY());
                }
                return true;
            }

            @Override
            protected void onDraw(Canvas canvas) {
                drawMarkers(canvas);
            }
        };
        // Only a plain background is drawn under the markers, with no map tiles, unlike Google
        // Maps, which draws the map itself.
        mView.setBackgroundColor(Color.rgb(229, 227, 223));
        return mView;
    }

    private float density() {
        return mView == null ? 1f : mView.getResources().getDisplayMetrics().density;
    }

    private void tap(float x, float y) {
        Projection projection = getProjection();
        float d = density();
        List<Marker> markers = new ArrayList<>(mMarkers.keySet());
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point p = projection.toScreenLocation(marker.getPosition());
            if (Math.abs(x - p.x) <= 24 * d && y >= p.y - 48 * d && y <= p.y + 8 * d) {
                if (mMarkerClickListener == null || !mMarkerClickListener.onMarkerClick(marker)) {
                    moveTo(CameraPosition.fromLatLngZoom(marker.getPosition(), mCamera.zoom));
                }
                return;
            }
        }
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    private void drawMarkers(Canvas canvas) {
        Projection projection = getProjection();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density());
        for (Map.Entry<Marker, MarkerOptions> entry : mMarkers.entrySet()) {
            Point p = projection.toScreenLocation(entry.getKey().getPosition());
            MarkerOptions options = entry.getValue();
            Bitmap icon = options.getIcon() == null ? null : options.getIcon().toBitmap(mView.getResources());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), paint);
            } else {
                // With no icon the marker is a filled circle with the title written inside it,
                // unlike Google Maps, which draws a default pin and shows the title only in the
                // info window.
                paint.setColor(Color.rgb(187, 10, 48));
                canvas.drawCircle(p.x, p.y, 14 * density(), paint);
                if (options.getTitle() != null) {
                    paint.setColor(Color.WHITE);
                    canvas.drawText(options.getTitle(), p.x, p.y + 4 * density(), paint);
                }
            }
        }
    }

    private void redraw() {
        if (mView != null) {
            mView.postInvalidate();
        }
    }

    private void moveTo(final CameraPosition camera) {
        mCamera = camera;
        redraw();
        mHandler.post(() -> {
            if (mCameraListener != null) {
                mCameraListener.onCameraChange(camera);
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        // The camera jumps straight to the new position, unlike Google Maps, which animates the
        // move, so getCameraPosition gives the target at once.
        moveTo(update.mPosition);
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    /** The projection of the current camera on the map view's current size. */
    public Projection getProjection() {
        return new Projection(mCamera, mView == null ? 0 : mView.getWidth(), mView == null ? 0 : mView.getHeight(), density());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), m -> {
            mMarkers.remove(m);
            redraw();
        });
        mMarkers.put(marker, options);
        redraw();
        return marker;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /** The stand-in map draws no my-location dot: the app's own markers show where things are. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    /** The stand-in map opens no info windows, so neither this listener nor the adapter below is ever called. */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }
}
