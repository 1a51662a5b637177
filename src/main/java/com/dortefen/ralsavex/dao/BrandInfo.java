/*
 * Holds one brand row of a category and carries it between components as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them: id, the five
 * strings, then sortOrder.
 */
package com.dortefen.ralsavex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Brand of a category (table BRAND_INFO); sortOrder is its rank in the import.
 */
public class BrandInfo implements Parcelable {

    /**
     * Boxed so a row may have no id yet; writeValue keeps a null through the parcel.
     */
    public Long id;
    public String cateId;
    public String brandId;
    public String brandName;
    public String brandEnName;
    public String brandPic;
    public Integer sortOrder;

    public BrandInfo() {
    }

    public BrandInfo(Long id, String cateId, String brandId, String brandName, String brandEnName, String brandPic, Integer sortOrder) {
        this.id = id;
        this.cateId = cateId;
        this.brandId = brandId;
        this.brandName = brandName;
        this.brandEnName = brandEnName;
        this.brandPic = brandPic;
        this.sortOrder = sortOrder;
    }

    /**
     * Any change to this read order has to be matched in writeToParcel, or every later field
     * shifts.
     */
    public BrandInfo(Parcel in) {
        // readValue returns the boxed Long, or null when null was written.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.cateId = in.readString();
        this.brandId = in.readString();
        this.brandName = in.readString();
        this.brandEnName = in.readString();
        this.brandPic = in.readString();
        this.sortOrder = (Integer) in.readValue(Integer.class.getClassLoader());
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
        // Boxed like id, so a missing rank survives as null.
        dest.writeValue(this.sortOrder);
    }

    /**
     * Parcel finds this factory by the field name CREATOR to rebuild instances.
     */
    public static final Parcelable.Creator<BrandInfo> CREATOR = new Parcelable.Creator<BrandInfo>() {
        @Override
        public BrandInfo createFromParcel(Parcel source) {
            return new BrandInfo(source);
        }

        @Override
        public BrandInfo[] newArray(int size) {
            // The slots stay null until Parcel fills them.
            return new BrandInfo[size];
        }
    };
}
