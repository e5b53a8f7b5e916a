/*
 * Carries one company record as public string fields, plus a distance, a map icon id and a
 * favourite flag that are set through setters rather than derived here. It implements Parcelable,
 * so writeToParcel flattens a record into a Parcel and CREATOR rebuilds it through the Parcel
 * constructor.
 */
package com.fenradex.vouch365ubl.Utilities.WebData;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyData implements Parcelable {

    public String sp_ID;
    public String name;
    public String desc;
    public String number;
    public String logo_base64;
    public String logo;
    public String header;
    public String offertype;
    public String category;
    public String locations;
    public String latitude;
    public String longitude;
    public String locality;
    /**
     * Primitive, so getDistance boxes it and never returns null; a record made with the no-arg
     * constructor reports 0.
     */
    private float distance;
    private int map_icon;
    private boolean favorite;

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getSp_ID() {
        return sp_ID;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getNumber() {
        return number;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogo_base64() {
        return logo_base64;
    }

    public String getHeader() {
        return header;
    }

    public String getOffertype() {
        return offertype;
    }

    public String getCategory() {
        return category;
    }

    public String getLocations() {
        return locations;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public Float getDistance() {
        return distance;
    }

    public void setMap_icon(int map_icon) {
        this.map_icon = map_icon;
    }

    public int getMap_icon() {
        return map_icon;
    }

    public String getLocality() {
        return locality;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back one for one,
     * including longitude before latitude; adding, removing or reordering a field here without the
     * same change there shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(sp_ID);
        out.writeString(name);
        out.writeString(desc);
        out.writeString(number);
        out.writeString(logo_base64);
        out.writeString(logo);
        out.writeString(header);
        out.writeString(offertype);
        out.writeString(category);
        out.writeString(locations);
        out.writeString(longitude);
        out.writeString(latitude);
        out.writeString(locality);
        out.writeFloat(distance);
        out.writeInt(map_icon);
        // A Parcel has no boolean writer used here, so the flag goes out as a byte: 1 for true, 0
        // for false.
        out.writeByte((byte) (favorite ? 1 : 0));

    }

    /**
     * Android finds this static CREATOR field by name when unparcelling; newArray only allocates
     * an array of nulls.
     */
    public static final Parcelable.Creator<CompanyData> CREATOR
            = new Parcelable.Creator<CompanyData>() {
        public CompanyData createFromParcel(Parcel in) {
            return new CompanyData(in);
        }

        public CompanyData[] newArray(int size) {
            return new CompanyData[size];
        }
    };

    protected CompanyData(Parcel in) {
        sp_ID=in.readString();
        name=in.readString();
        desc=in.readString();
        number=in.readString();
        logo_base64=in.readString();
        logo=in.readString();
        header=in.readString();
        offertype=in.readString();
        category=in.readString();
        locations=in.readString();
        longitude=in.readString();
        latitude=in.readString();
        locality=in.readString();
        distance=in.readFloat();
        map_icon = in.readInt();
        // Any nonzero byte reads back as true.
        favorite=in.readByte()!=0;
    }

    public CompanyData()
    {

    }
    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are among the written values.
        return 0;
    }
}
