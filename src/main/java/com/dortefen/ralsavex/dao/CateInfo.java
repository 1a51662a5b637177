/*
 * Describes one category node with its parent and grandparent ids, display data, counters, and
 * attached brand, params, services, property groups and extensions. It moves the whole graph
 * through an Android Parcel, and each nested object goes through its own CREATOR. Equality and
 * hashing depend on cateId alone, so two instances with the same id collide in sets and maps
 * whatever their other fields hold. The transient DAO and session references live only in memory
 * and are never parceled.
 */
package com.dortefen.ralsavex.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortefen.ralsavex.greendao.CateInfoDao;

import app.cate.importer.DaoSession;

import java.util.List;

public class CateInfo implements Parcelable {
    public String cateId;
    public String cateName;
    public String cateUrl;
    public String cateParentId;
    public String cateGrandId;
    public String label;
    public String cateLogo;
    public String cateDesc;
    public Integer cateOrder;
    public Integer hierarchy;
    public Integer subCount;
    public Integer isUse;

    public CateBrand brand;
    public List<ParamsInfo> params;
    public List<CateService> services;
    public List<CateProperty> propertyGroup;
    public List<CateExt> ext;

    /**
     * Transient, so Java serialization skips it, and it is absent from the parcel, so it is null
     * on an instance created from a Parcel.
     */
    public transient CateInfoDao myDao;

    public CateInfo(String cateId, String cateName, String cateUrl, String cateParentId, String cateGrandId, String label, String cateLogo, String cateDesc, Integer cateOrder, Integer hierarchy, Integer subCount, Integer isUse) {
        this.cateId = cateId;
        this.cateName = cateName;
        this.cateUrl = cateUrl;
        this.cateParentId = cateParentId;
        this.cateGrandId = cateGrandId;
        this.label = label;
        this.cateLogo = cateLogo;
        this.cateDesc = cateDesc;
        this.cateOrder = cateOrder;
        this.hierarchy = hierarchy;
        this.subCount = subCount;
        this.isUse = isUse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cateId);
        dest.writeString(this.cateName);
        dest.writeString(this.cateUrl);
        dest.writeString(this.cateParentId);
        dest.writeString(this.cateGrandId);
        dest.writeString(this.label);
        dest.writeString(this.cateLogo);
        dest.writeString(this.cateDesc);
        // The int fields go out in the order isUse, cateOrder, hierarchy, subCount, which differs
        // from their declaration order. The Parcel constructor reads them in this same order, so
        // both must change together.
        dest.writeInt(this.isUse == null ? 0 : this.isUse);
        dest.writeInt(this.cateOrder == null ? 0 : this.cateOrder);
        dest.writeInt(this.hierarchy == null ? 0 : this.hierarchy);
        // Nulls are written as plain ints and read back with readInt, so after a round trip a null
        // isUse, cateOrder or hierarchy becomes 0 and a null subCount becomes -1.
        dest.writeInt(this.subCount == null ? -1 : this.subCount);
        // writeParcelable records the class name with the object, so the reader passes CateBrand's
        // class loader to rebuild it, and a null brand reads back as null.
        dest.writeParcelable(this.brand, flags);
        // Each null list is written as count -1 and createTypedArrayList turns it back into null,
        // while an empty list comes back empty.
        dest.writeTypedList(this.params);
        dest.writeTypedList(this.services);
        dest.writeTypedList(this.propertyGroup);
        dest.writeTypedList(this.ext);
    }

    public CateInfo() {
    }

    public CateInfo(Parcel in) {
        this.cateId = in.readString();
        this.cateName = in.readString();
        this.cateUrl = in.readString();
        this.cateParentId = in.readString();
        this.cateGrandId = in.readString();
        this.label = in.readString();
        this.cateLogo = in.readString();
        this.cateDesc = in.readString();
        this.isUse = in.readInt();
        this.cateOrder = in.readInt();
        this.hierarchy = in.readInt();
        this.subCount = in.readInt();
        this.brand = in.readParcelable(CateBrand.class.getClassLoader());
        this.params = in.createTypedArrayList(ParamsInfo.CREATOR);
        this.services = in.createTypedArrayList(CateService.CREATOR);
        this.propertyGroup = in.createTypedArrayList(CateProperty.CREATOR);
        this.ext = in.createTypedArrayList(CateExt.CREATOR);
    }

    public static final Parcelable.Creator<CateInfo> CREATOR = new Parcelable.Creator<CateInfo>() {
        @Override
        public CateInfo createFromParcel(Parcel source) {
            return new CateInfo(source);
        }

        @Override
        public CateInfo[] newArray(int size) {
            return new CateInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (this == o) return true;
        CateInfo cateInfo = null;
        if (o instanceof CateInfo) {
            cateInfo = (CateInfo) o;
        }
        // The check needs the other object's cateId to be non-null, so an instance whose cateId is
        // null equals only itself. Any other type leaves cateInfo null and returns false. Example:
        // two CateInfo with cateId "A" but different names are equal.
        if (cateInfo != null && cateInfo.cateId != null && cateInfo.cateId.equals(this.cateId)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only cateId, with null mapping to 0.
        return cateId == null ? 0 : cateId.hashCode();
    }

    @Override
    public String toString() {
        return "CateInfo{" +
                "cateId='" + cateId + '\'' +
                ", cateName='" + cateName + '\'' +
                ", cateUrl='" + cateUrl + '\'' +
                ", cateParentId='" + cateParentId + '\'' +
                ", cateGrandId='" + cateGrandId + '\'' +
                ", label='" + label + '\'' +
                ", cateLogo='" + cateLogo + '\'' +
                ", cateDesc='" + cateDesc + '\'' +
                ", cateOrder=" + cateOrder +
                ", hierarchy=" + hierarchy +
                ", subCount=" + subCount +
                ", isUse=" + isUse +
                ", brand=" + brand +
                ", params=" + params +
                ", services=" + services +
                ", propertyGroup=" + propertyGroup +
                ", ext=" + ext +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                ", brand__resolvedKey='" + (String) null + '\'' +
                '}';
    }

    /**
     * Like myDao, this is transient and not parceled, and toString prints both references.
     */
    public transient DaoSession daoSession;
}
