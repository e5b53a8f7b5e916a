/*
 * Stores one map marker's title, category, colour and position, and makes it Java-serializable by
 * writing the position by hand after the default fields.
 */
package com.fenradex.vouch365ubl.Utilities.WebData;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Map marker data; getColor returns the colour passed to the constructor.
 */
public class LatLngData implements Serializable {

    // LatLng is not Serializable, so the position is written as its two coordinates.
    private transient LatLng latLng;
    private String title;
    private String category;
    private int color;

    public LatLngData(String title, LatLng latLng, String category,int color) {
        this.latLng = latLng;
        this.title = title;
        this.category = category;
        this.color=color;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public int getColor() {
        return color;
    }

    /**
     * defaultWriteObject writes title, category and color; latitude and then longitude follow, and
     * a null latLng throws NullPointerException here.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeDouble(latLng.latitude);
        out.writeDouble(latLng.longitude);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Java evaluates arguments left to right, so the first double read becomes the latitude,
        // matching the write order; swapping the two writes would swap the coordinates.
        latLng = new LatLng(in.readDouble(), in.readDouble());
    }

}
