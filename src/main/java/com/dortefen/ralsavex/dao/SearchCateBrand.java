/*
 * Holds a brand block for search, with a brand id, name, order and a list of search brands, and
 * copies it through an Android Parcel. Fields go out in the order id, name, order, list, and the
 * Parcel constructor reads them back in that order.
 */
package com.dortefen.ralsavex.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchCateBrand implements Parcelable {

    public String brandId;
    public String brandName;
    public Integer brandOrder;

    public List<SearchBrandInfo> searchBrands;

    public SearchCateBrand(String brandId, String brandName, Integer brandOrder) {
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
        dest.writeTypedList(this.searchBrands);
    }

    public SearchCateBrand() {
    }

    public SearchCateBrand(Parcel in) {
        this.brandId = in.readString();
        this.brandName = in.readString();
        this.brandOrder = in.readInt();
        // A null searchBrands list was written as count -1 and comes back null, while an empty
        // list comes back empty.
        this.searchBrands = in.createTypedArrayList(SearchBrandInfo.CREATOR);
    }

    public static final Parcelable.Creator<SearchCateBrand> CREATOR = new Parcelable.Creator<SearchCateBrand>() {
        @Override
        public SearchCateBrand createFromParcel(Parcel source) {
            return new SearchCateBrand(source);
        }

        @Override
        public SearchCateBrand[] newArray(int size) {
            return new SearchCateBrand[size];
        }
    };
}
