/*
 * Converts between a list of map points and one string, splitting on semicolons and then commas
 * when reading, and joining the same way when writing.
 */
package com.belnono.itech.db;

import com.google.android.gms.maps.model.LatLng;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a run track as "lat,lng;lat,lng;..." in one TEXT column. An empty track is "".
 */
public class LatLngListConverter implements PropertyConverter<List<LatLng>, String> {

    @Override
    public List<LatLng> convertToEntityProperty(String databaseValue) {
        List<LatLng> points = new ArrayList<>();
        // Splitting "" yields one empty part, which is skipped, so an empty column gives an empty
        // list.
        for (String point : databaseValue.split(";")) {
            if (point.isEmpty()) {
                continue;
            }
            String[] latLng = point.split(",");
            // Each part needs both a latitude and a longitude, both read with Double.parseDouble.
            points.add(new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
        }
        return points;
    }

    @Override
    public String convertToDatabaseValue(List<LatLng> entityProperty) {
        StringBuilder sb = new StringBuilder();
        for (LatLng point : entityProperty) {
            // The separator goes only between points, never before the first.
            if (sb.length() > 0) {
                sb.append(';');
            }
            // Doubles are written in Java's form, such as 22.5,114.0, which parseDouble reads
            // back.
            sb.append(point.latitude).append(',').append(point.longitude);
        }
        return sb.toString();
    }
}
