/*
 * Holds one provider branch's ID, locality, locations and coordinates as strings, and carries them
 * through an Android Parcel for the branch picker. writeToParcel and the Parcel constructor must
 * handle the five fields in the same order, because a Parcel stores values by position and not by
 * name. The platform uses CREATOR to rebuild single branches and arrays of them.
 */
package com.fenradex.vouch365ubl.usman;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One branch of a provider, parcelled in the branch picker's arguments.
 */
public class SPBranch implements Parcelable {

    private String sp_ID;
    private String locality;
    private String locations;
    private String latitude;
    private String longitude;

    public String getSp_ID() {
        return sp_ID;
    }

    public String getLocality() {
        return locality;
    }

    public String getLocations() {
        return locations;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(sp_ID);
        out.writeString(locality);
        out.writeString(locations);
        out.writeString(latitude);
        out.writeString(longitude);
    }

    public static final Parcelable.Creator<SPBranch> CREATOR
            = new Parcelable.Creator<SPBranch>() {
        public SPBranch createFromParcel(Parcel in) {
            return new SPBranch(in);
        }

        public SPBranch[] newArray(int size) {
            return new SPBranch[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes. If either side were reordered, a value
     * would land in the wrong field, for example the latitude in locations.
     */
    protected SPBranch(Parcel in) {
        sp_ID = in.readString();
        locality = in.readString();
        locations = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
