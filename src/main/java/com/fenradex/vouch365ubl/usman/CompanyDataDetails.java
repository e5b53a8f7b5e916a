/*
 * Carries one provider's details between screens as a Parcelable. Values reach the private fields
 * from outside the class, since only favourite and distance have setters and the only constructor
 * reads a Parcel. writeToParcel flattens every field in a fixed order, and CREATOR rebuilds an
 * object through the protected constructor, which reads that same order back. That shared order is
 * the rule any change must keep: a field that is added, removed or moved must change in both
 * places at the same position.
 */
package com.fenradex.vouch365ubl.usman;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenradex.vouch365ubl.Utilities.WebData.VouchData;

import java.util.ArrayList;
import java.util.List;

/**
 * A provider's details from company/details, parcelled into the offers and details tabs. The
 * amenity flags are "1" when present; distance is not in the reply and is set by the caller.
 */
public class CompanyDataDetails implements Parcelable {

    /**
     * Every text field, flags included, is parcelled with writeString, so a null survives the trip
     * as null rather than turning into an empty string.
     */
    private String name;
    private String year;
    /**
     * One of only two fields with a setter, so its value can change after the object is built; the
     * changed value is what a later writeToParcel carries.
     */
    private String favourite;
    private String city;
    private String locations;
    /**
     * Coordinates stay strings as received; nothing in this class parses them.
     */
    private String latitude;
    private String longitude;
    private String desc;
    private String logo;
    private String header;
    private String locality;
    private String number;
    private String category;
    /**
     * Amenity flags read by SPDetailsFragment.setSPFlags.
     */
    private String bakery;
    private String brunch;
    private String buffet;
    private String groups;
    private String halal;
    private String kids;
    private String livee;
    private String outc;
    private String outh;
    private String outs;
    private String parking;
    private String pet;
    private String smokein;
    private String smokeout;
    private String smokesh;
    private String sports;
    private String playarea;
    private String takeaway;
    private String valet;
    private String wheelch;
    private String wifi;
    private String byappon;
    private String cofrie;
    private String faciin;
    private String faciout;
    private String refresh;
    private String certi;
    private String feonly;
    private String maonly;
    private String agerest;
    private String avia;
    private String boating;
    private String dessafari;
    private String extremes;
    private String fishing;
    private String golf;
    private String heighrest;
    private String holiprog;
    private String actin;
    private String playin;
    private String motors;
    private String actout;
    private String playout;
    private String racqs;
    private String teams;
    private String themep;
    private String waterp;
    private String waters;
    private String pickdrop;
    /**
     * Vouchers go through writeList and readList, so each element is written with its type tag and
     * VouchData must be a type Parcel can write.
     */
    private List<VouchData> vouchersData;
    /**
     * Branches go through writeTypedList and createTypedArrayList, which write no class names and
     * need SPBranch.CREATOR to rebuild each one.
     */
    private List<SPBranch> locationData;
    /**
     * Stays 0.0 until setDistance is called, and is the last value written and read.
     */
    private float distance;

    public String getName() {
        return name;
    }

    public String getYear() {
        return year;
    }

    public String getFavourite() {
        return favourite;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public String getCity() {
        return city;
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

    public String getDesc() {
        return desc;
    }

    public String getLogo() {
        return logo;
    }

    public String getHeader() {
        return header;
    }

    public String getLocality() {
        return locality;
    }

    public String getNumber() {
        return number;
    }

    public String getCategory() {
        return category;
    }

    public String getBakery() {
        return bakery;
    }

    public String getBrunch() {
        return brunch;
    }

    public String getBuffet() {
        return buffet;
    }

    public String getGroups() {
        return groups;
    }

    public String getHalal() {
        return halal;
    }

    public String getKids() {
        return kids;
    }

    public String getLivee() {
        return livee;
    }

    public String getOutc() {
        return outc;
    }

    public String getOuth() {
        return outh;
    }

    public String getOuts() {
        return outs;
    }

    public String getParking() {
        return parking;
    }

    public String getPet() {
        return pet;
    }

    public String getSmokein() {
        return smokein;
    }

    public String getSmokeout() {
        return smokeout;
    }

    public String getSmokesh() {
        return smokesh;
    }

    public String getSports() {
        return sports;
    }

    public String getPlayarea() {
        return playarea;
    }

    public String getTakeaway() {
        return takeaway;
    }

    public String getValet() {
        return valet;
    }

    public String getWheelch() {
        return wheelch;
    }

    public String getWifi() {
        return wifi;
    }

    public String getByappon() {
        return byappon;
    }

    public String getCofrie() {
        return cofrie;
    }

    public String getFaciin() {
        return faciin;
    }

    public String getFaciout() {
        return faciout;
    }

    public String getRefresh() {
        return refresh;
    }

    public String getCerti() {
        return certi;
    }

    public String getFeonly() {
        return feonly;
    }

    public String getMaonly() {
        return maonly;
    }

    public String getAgerest() {
        return agerest;
    }

    public String getAvia() {
        return avia;
    }

    public String getBoating() {
        return boating;
    }

    public String getDessafari() {
        return dessafari;
    }

    public String getExtremes() {
        return extremes;
    }

    public String getFishing() {
        return fishing;
    }

    public String getGolf() {
        return golf;
    }

    public String getHeighrest() {
        return heighrest;
    }

    public String getHoliprog() {
        return holiprog;
    }

    public String getActin() {
        return actin;
    }

    public String getPlayin() {
        return playin;
    }

    public String getMotors() {
        return motors;
    }

    public String getActout() {
        return actout;
    }

    public String getPlayout() {
        return playout;
    }

    public String getRacqs() {
        return racqs;
    }

    public String getTeams() {
        return teams;
    }

    public String getThemep() {
        return themep;
    }

    public String getWaterp() {
        return waterp;
    }

    public String getWaters() {
        return waters;
    }

    public String getPickdrop() {
        return pickdrop;
    }

    /**
     * Returns the list itself, not a copy, so a caller's changes show in this object and in what
     * it later parcels.
     */
    public List<VouchData> getVouchersData() {
        return vouchersData;
    }

    public List<SPBranch> getLocationData() {
        return locationData;
    }

    /**
     * Returns 0.0 for an object whose distance was never set, which a caller cannot tell apart
     * from a true zero.
     */
    public float getDistance() {
        return distance;
    }

    /**
     * Takes any float without checks; only a value set before writeToParcel reaches the copy
     * rebuilt from the parcel.
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * Writes 62 strings from name through pickdrop, then the two lists, then distance. The
     * constructor reads by position with no keys, so this order is the format. If a string were
     * written after name but not read back, year would receive it, favourite would receive year,
     * and every later field, both lists and the float would be shifted.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(year);
        out.writeString(favourite);
        out.writeString(city);
        out.writeString(locations);
        out.writeString(latitude);
        out.writeString(longitude);
        out.writeString(desc);
        out.writeString(logo);
        out.writeString(header);
        out.writeString(locality);
        out.writeString(number);
        out.writeString(category);
        out.writeString(bakery);
        out.writeString(brunch);
        out.writeString(buffet);
        out.writeString(groups);
        out.writeString(halal);
        out.writeString(kids);
        out.writeString(livee);
        out.writeString(outc);
        out.writeString(outh);
        out.writeString(outs);
        out.writeString(parking);
        out.writeString(pet);
        out.writeString(smokein);
        out.writeString(smokeout);
        out.writeString(smokesh);
        out.writeString(sports);
        out.writeString(playarea);
        out.writeString(takeaway);
        out.writeString(valet);
        out.writeString(wheelch);
        out.writeString(wifi);
        out.writeString(byappon);
        out.writeString(cofrie);
        out.writeString(faciin);
        out.writeString(faciout);
        out.writeString(refresh);
        out.writeString(certi);
        out.writeString(feonly);
        out.writeString(maonly);
        out.writeString(agerest);
        out.writeString(avia);
        out.writeString(boating);
        out.writeString(dessafari);
        out.writeString(extremes);
        out.writeString(fishing);
        out.writeString(golf);
        out.writeString(heighrest);
        out.writeString(holiprog);
        out.writeString(actin);
        out.writeString(playin);
        out.writeString(motors);
        out.writeString(actout);
        out.writeString(playout);
        out.writeString(racqs);
        out.writeString(teams);
        out.writeString(themep);
        out.writeString(waterp);
        out.writeString(waters);
        out.writeString(pickdrop);
        // A null list is written as length -1; readList then adds nothing, so it comes back as an
        // empty list, not null.
        out.writeList(vouchersData);
        // A null list is written as length -1 here too, but createTypedArrayList returns null for
        // it, so null stays null.
        out.writeTypedList(locationData);
        out.writeFloat(distance);
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so it must
     * keep that name and type.
     */
    public static final Parcelable.Creator<CompanyDataDetails> CREATOR
            = new Parcelable.Creator<CompanyDataDetails>() {
        // Delegates to the protected constructor, the only path from a Parcel to an object here.
        public CompanyDataDetails createFromParcel(Parcel in) {
            return new CompanyDataDetails(in);
        }

        // Supplies arrays of the right type, with null slots, for parcelled arrays of this class.
        public CompanyDataDetails[] newArray(int size) {
            return new CompanyDataDetails[size];
        }
    };

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected CompanyDataDetails(Parcel in) {
        // Reading starts at name because writeToParcel wrote name first; a parcel from any other
        // writer would be read into the wrong fields.
        name = in.readString();
        year = in.readString();
        favourite = in.readString();
        city = in.readString();
        locations = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        desc = in.readString();
        logo = in.readString();
        header = in.readString();
        locality = in.readString();
        number = in.readString();
        category = in.readString();
        bakery = in.readString();
        brunch = in.readString();
        buffet = in.readString();
        groups = in.readString();
        halal = in.readString();
        kids = in.readString();
        livee = in.readString();
        outc = in.readString();
        outh = in.readString();
        outs = in.readString();
        parking = in.readString();
        pet = in.readString();
        smokein = in.readString();
        smokeout = in.readString();
        smokesh = in.readString();
        sports = in.readString();
        playarea = in.readString();
        takeaway = in.readString();
        valet = in.readString();
        wheelch = in.readString();
        wifi = in.readString();
        byappon = in.readString();
        cofrie = in.readString();
        faciin = in.readString();
        faciout = in.readString();
        refresh = in.readString();
        certi = in.readString();
        feonly = in.readString();
        maonly = in.readString();
        agerest = in.readString();
        avia = in.readString();
        boating = in.readString();
        dessafari = in.readString();
        extremes = in.readString();
        fishing = in.readString();
        golf = in.readString();
        heighrest = in.readString();
        holiprog = in.readString();
        actin = in.readString();
        playin = in.readString();
        motors = in.readString();
        actout = in.readString();
        playout = in.readString();
        racqs = in.readString();
        teams = in.readString();
        themep = in.readString();
        waterp = in.readString();
        waters = in.readString();
        pickdrop = in.readString();
        // readList appends to the list it is given rather than creating one, so an empty list must
        // exist first. The VouchData class loader is used to resolve the element classes.
        vouchersData = new ArrayList<>();
        in.readList(vouchersData, VouchData.class.getClassLoader());
        // Read after the vouchers and before distance, the same position writeTypedList took.
        locationData = in.createTypedArrayList(SPBranch.CREATOR);
        distance = in.readFloat();
    }

    /**
     * Returns 0 because no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
