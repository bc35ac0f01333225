// Stands in for Google Maps' SupportMapFragment (play-services-maps): a fragment whose view draws
// its GoogleMap's lines and markers plainly, without tiles.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        map.view = new MapView(inflater.getContext(), map);
        return map.view;
    }

    /** Hands the map to the callback on a later main-thread turn. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        // Unlike Google Maps, which calls back once the map is ready, this posts the callback at
        // once, even before onCreateView has made a view.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /** Draws the map with the camera target at its centre. */
    private static class MapView extends View {
        private final GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapView(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xffebe8e0);
            paint.setStyle(Paint.Style.STROKE);
            for (PolylineOptions line : map.polylines) {
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                Path path = new Path();
                for (LatLng point : line.getPoints()) {
                    float[] xy = toScreen(point);
                    if (path.isEmpty()) {
                        path.moveTo(xy[0], xy[1]);
                    } else {
                        path.lineTo(xy[0], xy[1]);
                    }
                }
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            for (MarkerOptions marker : map.markers) {
                float[] xy = toScreen(marker.getPosition());
                Bitmap icon = marker.getIcon() == null ? null
                        : BitmapFactory.decodeResource(getResources(), marker.getIcon().resourceId);
                // The icon's bottom centre sits on the point.
                if (icon != null) {
                    canvas.drawBitmap(icon, xy[0] - icon.getWidth() / 2f, xy[1] - icon.getHeight(), null);
                } else {
                    // A marker without an icon becomes a plain red circle of 12 px radius here,
                    // where Google Maps draws its default pin.
                    canvas.drawCircle(xy[0], xy[1], 12, paint);
                }
            }
        }

        private float[] toScreen(LatLng point) {
            double size = GoogleMap.TILE_SIZE * Math.pow(2, map.zoom);
            double[] p = GoogleMap.project(point);
            double[] t = GoogleMap.project(map.target);
            return new float[]{(float) ((p[0] - t[0]) * size + getWidth() / 2f),
                    (float) ((p[1] - t[1]) * size + getHeight() / 2f)};
        }
    }
}
