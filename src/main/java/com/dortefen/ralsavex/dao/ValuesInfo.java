/*
 * Carries one row of the values table as public fields and lets Android pass it between components
 * as a Parcelable. writeToParcel flattens the seven fields in declaration order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.dortefen.ralsavex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Selectable value of a category parameter (table VALUES_INFO); mutexItems holds the JSON text.
 */
public class ValuesInfo implements Parcelable {

    /**
     * Boxed so it can be null. writeValue records a null id, and readValue restores it as null
     * rather than zero.
     */
    public Long id;
    public String cateId;
    public String paramId;
    public String valueId;
    public String valueName;
    public String valueEnName;
    public String mutexItems;

    public ValuesInfo() {
    }

    public ValuesInfo(Long id, String cateId, String paramId, String valueId, String valueName, String valueEnName, String mutexItems) {
        this.id = id;
        this.cateId = cateId;
        this.paramId = paramId;
        this.valueId = valueId;
        this.valueName = valueName;
        this.valueEnName = valueEnName;
        this.mutexItems = mutexItems;
    }

    /**
     * Reads must stay in the exact order writeToParcel writes them. Swapping two lines would
     * silently put one string into another field.
     */
    public ValuesInfo(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.cateId = in.readString();
        this.paramId = in.readString();
        this.valueId = in.readString();
        this.valueName = in.readString();
        this.valueEnName = in.readString();
        this.mutexItems = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.cateId);
        dest.writeString(this.paramId);
        dest.writeString(this.valueId);
        dest.writeString(this.valueName);
        dest.writeString(this.valueEnName);
        dest.writeString(this.mutexItems);
    }

    public static final Parcelable.Creator<ValuesInfo> CREATOR = new Parcelable.Creator<ValuesInfo>() {
        @Override
        public ValuesInfo createFromParcel(Parcel source) {
            return new ValuesInfo(source);
        }

        @Override
        public ValuesInfo[] newArray(int size) {
            return new ValuesInfo[size];
        }
    };
}
