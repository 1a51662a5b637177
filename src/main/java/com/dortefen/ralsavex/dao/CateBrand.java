/*
 * Holds one brand block of a category together with its list of smaller brands, and copies it
 * through an Android Parcel so it can be passed between components. The Parcel constructor must
 * read the fields in exactly the order writeToParcel writes them.
 */
package com.dortefen.ralsavex.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CateBrand implements Parcelable {

    public String brandId;
    public String brandName;
    public Integer brandOrder;

    // Written by the category import: owning category, brand block title, searchable flag.
    public String cateId;
    /**
     * Like cateId above, this field and brandStatus are never written to the parcel, so a copy
     * rebuilt through CREATOR has all three null.
     */
    public String brandTitle;
    public Integer brandStatus;

    //关联的小品牌
    public List<BrandInfo> brandInfos;

    public CateBrand(String brandId, String brandName, Integer brandOrder) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.brandOrder = brandOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brandId);
        dest.writeString(this.brandName);
        //排序为空时按 1 写入
        dest.writeInt(this.brandOrder == null ? 1 : this.brandOrder);
        // A null brandInfos list is written as count -1 and createTypedArrayList turns it back
        // into null, so null and empty lists stay distinct.
        dest.writeTypedList(this.brandInfos);
    }

    public CateBrand() {
    }

    public CateBrand(Parcel in) {
        this.brandId = in.readString();
        this.brandName = in.readString();
        this.brandOrder = in.readInt();
        this.brandInfos = in.createTypedArrayList(BrandInfo.CREATOR);
    }

    public static final Parcelable.Creator<CateBrand> CREATOR = new Parcelable.Creator<CateBrand>() {
        @Override
        public CateBrand createFromParcel(Parcel source) {
            return new CateBrand(source);
        }

        @Override
        public CateBrand[] newArray(int size) {
            return new CateBrand[size];
        }
    };
}
