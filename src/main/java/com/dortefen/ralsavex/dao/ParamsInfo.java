/*
 * Describes one input parameter of a category: labels, hints, input and value types, unit,
 * default, flags, length limits and a list of allowed values. It copies all of this through an
 * Android Parcel. Strings are written first, then boxed numbers and flags, then the value list,
 * and the Parcel constructor reads them in that same order, so a new field must be inserted at the
 * same spot in both.
 */
package com.dortefen.ralsavex.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ParamsInfo implements Parcelable {
    /**
     * Not written to the parcel, so it is null on an instance rebuilt through CREATOR.
     */
    public String cateId;
    public String paramId;
    public String paramName;
    public String paramCode;
    public String paramGroup;
    public String paramTitle;
    public String paramHint;
    public String paramRemark;
    public String paramPlaceholder;
    public String inputType;
    public String valueType;
    public String unitName;
    public String defaultValue;
    public String tipText;
    public String iconUrl;
    public String showName;
    public String extraJson;
    public Boolean isRequired;
    public Integer sortOrder;
    public Integer paramStatus;
    public Boolean isSearchable;
    public Boolean isFilter;
    public Integer maxLength;
    public Integer minLength;

    public List<ValuesInfo> values;

    /**
     * Sets only the listed fields, leaving title, placeholder, types, unit, default, tip, icon,
     * show name, extra JSON, the search and filter flags and values null. The argument order, with
     * isRequired fifth before the hint, differs from the field order.
     */
    public ParamsInfo(String paramId, String paramName, String paramCode, String paramGroup, Boolean isRequired, String paramHint, String paramRemark, Integer sortOrder, Integer paramStatus, Integer maxLength, Integer minLength) {
        this.paramId = paramId;
        this.paramName = paramName;
        this.paramCode = paramCode;
        this.paramGroup = paramGroup;
        this.isRequired = isRequired;
        this.paramHint = paramHint;
        this.paramRemark = paramRemark;
        this.sortOrder = sortOrder;
        this.paramStatus = paramStatus;
        this.maxLength = maxLength;
        this.minLength = minLength;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.paramId);
        dest.writeString(this.paramName);
        dest.writeString(this.paramCode);
        dest.writeString(this.paramGroup);
        dest.writeString(this.paramTitle);
        dest.writeString(this.paramHint);
        dest.writeString(this.paramRemark);
        dest.writeString(this.paramPlaceholder);
        dest.writeString(this.inputType);
        dest.writeString(this.valueType);
        dest.writeString(this.unitName);
        dest.writeString(this.defaultValue);
        dest.writeString(this.tipText);
        dest.writeString(this.iconUrl);
        dest.writeString(this.showName);
        dest.writeString(this.extraJson);
        // writeValue tags each value with its type and writes a null marker for null. Unlike the
        // int fields in the other classes here, these boxed fields keep null through a round trip,
        // so a null maxLength reads back as null, not 0.
        dest.writeValue(this.isRequired);
        dest.writeValue(this.sortOrder);
        dest.writeValue(this.paramStatus);
        dest.writeValue(this.isSearchable);
        dest.writeValue(this.isFilter);
        dest.writeValue(this.maxLength);
        dest.writeValue(this.minLength);
        dest.writeTypedList(this.values);
    }

    public ParamsInfo() {
    }

    public ParamsInfo(Parcel in) {
        this.paramId = in.readString();
        this.paramName = in.readString();
        this.paramCode = in.readString();
        this.paramGroup = in.readString();
        this.paramTitle = in.readString();
        this.paramHint = in.readString();
        this.paramRemark = in.readString();
        this.paramPlaceholder = in.readString();
        this.inputType = in.readString();
        this.valueType = in.readString();
        this.unitName = in.readString();
        this.defaultValue = in.readString();
        this.tipText = in.readString();
        this.iconUrl = in.readString();
        this.showName = in.readString();
        this.extraJson = in.readString();
        // readValue returns Object, so each result is cast to the type written at the same
        // position, and a change in write order would surface as a ClassCastException.
        this.isRequired = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.sortOrder = (Integer) in.readValue(Integer.class.getClassLoader());
        this.paramStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isSearchable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isFilter = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.maxLength = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minLength = (Integer) in.readValue(Integer.class.getClassLoader());
        // A null values list was written as count -1 and comes back null, while an empty one comes
        // back empty.
        this.values = in.createTypedArrayList(ValuesInfo.CREATOR);
    }

    public static final Parcelable.Creator<ParamsInfo> CREATOR = new Parcelable.Creator<ParamsInfo>() {
        @Override
        public ParamsInfo createFromParcel(Parcel source) {
            return new ParamsInfo(source);
        }

        @Override
        public ParamsInfo[] newArray(int size) {
            return new ParamsInfo[size];
        }
    };
}
