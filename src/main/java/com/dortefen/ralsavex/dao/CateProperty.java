/*
 * Holds one parameter group of a category and carries it between components as a Parcelable.
 * writeToParcel writes id first with writeValue, then the five strings, and the Parcel constructor
 * reads them back in that order.
 */
package com.dortefen.ralsavex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parameter group of a category (table CATE_PROPERTY).
 */
public class CateProperty implements Parcelable {

    /**
     * Boxed so a row may have no id; written with writeValue so a null survives.
     */
    public Long id;
    public String cateId;
    public String paramGroupId;
    public String paramGroupName;
    public String paramGroupIcon;
    public String paramGroupHint;

    public CateProperty() {
    }

    /**
     * Takes every column in table order, the same order the parcel uses.
     */
    public CateProperty(Long id, String cateId, String paramGroupId, String paramGroupName, String paramGroupIcon, String paramGroupHint) {
        this.id = id;
        this.cateId = cateId;
        this.paramGroupId = paramGroupId;
        this.paramGroupName = paramGroupName;
        this.paramGroupIcon = paramGroupIcon;
        this.paramGroupHint = paramGroupHint;
    }

    /**
     * The read order mirrors writeToParcel; swapping two strings here would silently swap their
     * values.
     */
    public CateProperty(Parcel in) {
        // readValue returns the boxed Long, or null when null was written.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.cateId = in.readString();
        this.paramGroupId = in.readString();
        this.paramGroupName = in.readString();
        this.paramGroupIcon = in.readString();
        this.paramGroupHint = in.readString();
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.cateId);
        dest.writeString(this.paramGroupId);
        dest.writeString(this.paramGroupName);
        dest.writeString(this.paramGroupIcon);
        dest.writeString(this.paramGroupHint);
    }

    /**
     * Parcel rebuilds instances through this field, found by the name CREATOR.
     */
    public static final Parcelable.Creator<CateProperty> CREATOR = new Parcelable.Creator<CateProperty>() {
        @Override
        public CateProperty createFromParcel(Parcel source) {
            return new CateProperty(source);
        }

        @Override
        public CateProperty[] newArray(int size) {
            // Slots stay null until filled.
            return new CateProperty[size];
        }
    };
}
