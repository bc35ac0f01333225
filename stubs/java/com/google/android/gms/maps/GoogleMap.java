// Stands in for Google Maps' GoogleMap (play-services-maps): keeps the lines, markers and camera
// that the app sets; SupportMapFragment's view draws them (Web Mercator, 256 px world at zoom 0).
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    static final int TILE_SIZE = 256;
    static final float MAX_ZOOM = 21;

    final List<PolylineOptions> polylines = new ArrayList<>();
    final List<MarkerOptions> markers = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = 2;
    /** The view that draws this map, set by SupportMapFragment. */
    View view;
    private final UiSettings uiSettings = new UiSettings();

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** No effect: the plain map view draws no my-location dot. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        changed();
    }

    /** Moves at once: there is no animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Adds a copy, so later changes to the options do not reach the map. */
    public void addPolyline(PolylineOptions options) {
        polylines.add(new PolylineOptions().addAll(options.getPoints())
                .width(options.getWidth()).color(options.getColor()));
        changed();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        changed();
    }

    /** The lines drawn, for tests: Play services has no such getter. */
    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    /** The markers drawn, for tests: Play services has no such getter. */
    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    /** Removes every line and marker. */
    public void clear() {
        polylines.clear();
        markers.clear();
        changed();
    }

    private void changed() {
        if (view != null) {
            view.invalidate();
        }
    }

    /** Web Mercator: x and y from 0 to 1, west to east and north to south. */
    static double[] project(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return new double[]{(point.longitude + 180) / 360,
                0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }
}
