/*
 * Holds one parameter rule, made of a key, a display name, a content string and an int type, and
 * copies it through an Android Parcel.
 */
package com.dortefen.ralsavex.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ParamsRule implements Parcelable {

    /**
     * 规则KEY
     */
    public String ruleKey;
    /**
     * 规则中文名
     */
    public String ruleName;
    /**
     * 规则内容
     */
    public String ruleValue;
    /**
     * 规则类型
     */
    public int ruleType;

    /**
     * The arguments take ruleType before ruleValue, the reverse of the parcel order, so positional
     * calls must follow this signature.
     */
    public ParamsRule(String ruleKey, String ruleName, int ruleType, String ruleValue) {
        new ArrayList<>();
        this.ruleKey = ruleKey;
        this.ruleName = ruleName;
        this.ruleType = ruleType;
        this.ruleValue = ruleValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as key, name, value, type, and the Parcel constructor reads them in the same
        // order. ruleType is a primitive, so a default instance parcels 0 for it.
        dest.writeString(this.ruleKey);
        dest.writeString(this.ruleName);
        dest.writeString(this.ruleValue);
        dest.writeInt(this.ruleType);
    }

    /**
     * Leaves all strings null and ruleType at 0.
     */
    public ParamsRule() {
        new ArrayList<>();
    }

    public ParamsRule(Parcel in) {
        new ArrayList<>();
        this.ruleKey = in.readString();
        this.ruleName = in.readString();
        this.ruleValue = in.readString();
        this.ruleType = in.readInt();
    }

    public static final Parcelable.Creator<ParamsRule> CREATOR = new Parcelable.Creator<ParamsRule>() {
        @Override
        public ParamsRule createFromParcel(Parcel source) {
            return new ParamsRule(source);
        }

        @Override
        public ParamsRule[] newArray(int size) {
            return new ParamsRule[size];
        }
    };
}
