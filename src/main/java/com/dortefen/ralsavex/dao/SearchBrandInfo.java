/*
 * Holds one brand row used for search and carries it between components as a Parcelable. It has
 * the same layout as the category brand row, with brandOrder in place of sortOrder: id, five
 * strings, then the boxed order. The Parcel constructor reads the fields in exactly that order.
 */
package com.dortefen.ralsavex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Brand of the search side (table SEARCH_BRAND_INFO).
 */
public class SearchBrandInfo implements Parcelable {

    /**
     * Boxed so a row may have no id; writeValue keeps a null through the parcel.
     */
    public Long id;
    public String cateId;
    public String brandId;
    public String brandName;
    public String brandEnName;
    public String brandPic;
    /**
     * Boxed, so a brand without an order stays null rather than 0.
     */
    public Integer brandOrder;

    public SearchBrandInfo() {
    }

    public SearchBrandInfo(Long id, String cateId, String brandId, String brandName, String brandEnName, String brandPic, Integer brandOrder) {
        this.id = id;
        this.cateId = cateId;
        this.brandId = brandId;
        this.brandName = brandName;
        this.brandEnName = brandEnName;
        this.brandPic = brandPic;
        this.brandOrder = brandOrder;
    }

    /**
     * Any change to this read order has to be matched in writeToParcel, or every later field
     * shifts.
     */
    public SearchBrandInfo(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.cateId = in.readString();
        this.brandId = in.readString();
        this.brandName = in.readString();
        this.brandEnName = in.readString();
        this.brandPic = in.readString();
        // readValue returns the boxed Integer, or null when null was written.
        this.brandOrder = (Integer) in.readValue(Integer.class.getClassLoader());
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
        dest.writeString(this.brandId);
        dest.writeString(this.brandName);
        dest.writeString(this.brandEnName);
        dest.writeString(this.brandPic);
        dest.writeValue(this.brandOrder);
    }

    /**
     * Parcel finds this factory by the field name CREATOR.
     */
    public static final Parcelable.Creator<SearchBrandInfo> CREATOR = new Parcelable.Creator<SearchBrandInfo>() {
        @Override
        public SearchBrandInfo createFromParcel(Parcel source) {
            return new SearchBrandInfo(source);
        }

        @Override
        public SearchBrandInfo[] newArray(int size) {
            // The slots stay null until Parcel fills them.
            return new SearchBrandInfo[size];
        }
    };
}
