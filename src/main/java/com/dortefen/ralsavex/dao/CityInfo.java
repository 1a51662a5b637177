/*
 * Holds one city entry with its id, name, pinyin, parent id, level, sort order and hot flag, and
 * copies it through an Android Parcel. Boxed fields are flattened to primitives on the way out.
 */
package com.dortefen.ralsavex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class CityInfo implements Parcelable {

    public Long cityId;
    public String cityName;
    public String cityPinyin;

    public Long parentId;

    public Integer cityLevel;

    public Integer sortOrder;

    public Integer isHot;

    public CityInfo(Long cityId, String cityName, String cityPinyin, Long parentId,
            Integer cityLevel, Integer sortOrder, Integer isHot) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.cityPinyin = cityPinyin;
        this.parentId = parentId;
        this.cityLevel = cityLevel;
        this.sortOrder = sortOrder;
        this.isHot = isHot;
    }

    public CityInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boxed field is written as a primitive with null replaced by 0, and the reader
        // unboxes readLong or readInt results. After a round trip no field is null, so a null
        // cityId and a cityId of 0 look the same, as do a null and a 0 isHot.
        dest.writeLong(this.cityId == null ? 0 : this.cityId);
        dest.writeString(this.cityName);
        dest.writeString(this.cityPinyin);
        dest.writeLong(this.parentId == null ? 0 : this.parentId);
        dest.writeInt(this.cityLevel == null ? 0 : this.cityLevel);
        dest.writeInt(this.sortOrder == null ? 0 : this.sortOrder);
        dest.writeInt(this.isHot == null ? 0 : this.isHot);
    }

    public CityInfo(Parcel in) {
        // Reads in the write order cityId, name, pinyin, parentId, level, sortOrder, isHot, so
        // both lists must change together.
        this.cityId = in.readLong();
        this.cityName = in.readString();
        this.cityPinyin = in.readString();
        this.parentId = in.readLong();
        this.cityLevel = in.readInt();
        this.sortOrder = in.readInt();
        this.isHot = in.readInt();
    }

    public static final Creator<CityInfo> CREATOR = new Creator<CityInfo>() {
        @Override
        public CityInfo createFromParcel(Parcel source) {
            return new CityInfo(source);
        }

        @Override
        public CityInfo[] newArray(int size) {
            return new CityInfo[size];
        }
    };
}
