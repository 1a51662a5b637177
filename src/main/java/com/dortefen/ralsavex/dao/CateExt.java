/*
 * Holds one extension row and carries it between components as a Parcelable. All four fields are
 * strings, read back in the order writeToParcel writes them: cateExtId, cateId, extKey, extValue.
 */
package com.dortefen.ralsavex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extension field of a category or parameter (table CATE_EXT), keyed "owner|key"; extValue holds the JSON text.
 */
public class CateExt implements Parcelable {

    public String cateExtId;
    public String cateId;
    public String extKey;
    /**
     * Kept as raw text; nothing here parses it.
     */
    public String extValue;

    public CateExt() {
    }

    public CateExt(String cateExtId, String cateId, String extKey, String extValue) {
        this.cateExtId = cateExtId;
        this.cateId = cateId;
        this.extKey = extKey;
        this.extValue = extValue;
    }

    /**
     * Must read in the same order writeToParcel writes, or the values land in the wrong fields.
     */
    public CateExt(Parcel in) {
        this.cateExtId = in.readString();
        this.cateId = in.readString();
        this.extKey = in.readString();
        this.extValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString carries null through, so any field may be absent.
        dest.writeString(this.cateExtId);
        dest.writeString(this.cateId);
        dest.writeString(this.extKey);
        dest.writeString(this.extValue);
    }

    /**
     * Parcel looks this factory up by the name CREATOR.
     */
    public static final Parcelable.Creator<CateExt> CREATOR = new Parcelable.Creator<CateExt>() {
        @Override
        public CateExt createFromParcel(Parcel source) {
            return new CateExt(source);
        }

        @Override
        public CateExt[] newArray(int size) {
            // Slots stay null until filled.
            return new CateExt[size];
        }
    };
}
