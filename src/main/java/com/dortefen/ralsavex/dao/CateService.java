/*
 * Holds one service attached to a category, with its id, name and icon, and copies it through an
 * Android Parcel.
 */
package com.dortefen.ralsavex.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class CateService implements Parcelable {

    /**
     * Not set by any constructor and not parceled, so it stays null unless assigned directly, and
     * a copy rebuilt through CREATOR always has it null.
     */
    public String cateId;

    public String serviceId;
    public String serviceName;
    public String serviceIcon;

    public CateService(String serviceId, String serviceName, String serviceIcon) {
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.serviceIcon = serviceIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, name, icon must match the reads in the Parcel constructor, because Parcel
        // values carry no field names.
        dest.writeString(this.serviceId);
        dest.writeString(this.serviceName);
        dest.writeString(this.serviceIcon);
    }

    public CateService() {
    }

    public CateService(Parcel in) {
        this.serviceId = in.readString();
        this.serviceName = in.readString();
        this.serviceIcon = in.readString();
    }

    public static final Parcelable.Creator<CateService> CREATOR = new Parcelable.Creator<CateService>() {
        @Override
        public CateService createFromParcel(Parcel source) {
            return new CateService(source);
        }

        @Override
        public CateService[] newArray(int size) {
            return new CateService[size];
        }
    };
}
