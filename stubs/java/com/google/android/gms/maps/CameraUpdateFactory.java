// Stands in for Google Maps' CameraUpdateFactory (play-services-maps).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, Float.NaN);
    }

    /**
     * Centres the bounds and takes the largest zoom (at most MAX_ZOOM) at which they fit into
     * width x height pixels less padding on each side.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        double[] sw = GoogleMap.project(bounds.southwest);
        double[] ne = GoogleMap.project(bounds.northeast);
        double scale = Math.min((width - 2 * padding) / (ne[0] - sw[0]),
                (height - 2 * padding) / (sw[1] - ne[1])) / GoogleMap.TILE_SIZE;
        LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        return new CameraUpdate(centre, (float) Math.min(GoogleMap.MAX_ZOOM, Math.log(scale) / Math.log(2)));
    }
}
