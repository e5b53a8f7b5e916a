/*
 * Holds one city as five strings fixed in the constructor and read through getters.
 */
package com.fenradex.vouch365ubl.Utilities.WebData;

/**
 * One city of the city/get_cities reply; the field names are the reply's JSON keys.
 */
public class CityData {

    private String icon;
    private String name;
    private String city_ID;
    /**
     * Coordinates stay as text, exactly as received; nothing here parses or range-checks them.
     */
    private String latitude;
    private String longitude;

    /**
     * Arguments are stored as given, nulls included.
     */
    public CityData(String icon, String name, String city_ID, String latitude, String longitude) {
        this.icon = icon;
        this.name = name;
        this.city_ID = city_ID;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
