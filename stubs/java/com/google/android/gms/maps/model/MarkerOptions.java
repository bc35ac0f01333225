// Stands in for Google Maps' MarkerOptions (play-services-maps): a marker's place and icon.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Null means the default marker. */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
