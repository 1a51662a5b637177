/*
 * A MediaFile subtype for images that adds no fields and writes the same Parcel layout as
 * MediaFile.
 */
package com.ralsavex.module.media.store.base;

import android.net.Uri;
import android.os.Parcel;

/**
 * An image of the media store (or one the camera took).
 */
public class ImageFile extends MediaFile {

    public ImageFile(String mimeType, Uri uri, long sizeInBytes, long createTime, boolean fromCamera) {
        super(mimeType, uri, sizeInBytes, createTime, fromCamera);
    }

    public static final Creator<ImageFile> CREATOR = new Creator<ImageFile>() {
        @Override
        public ImageFile createFromParcel(Parcel in) {
            // Reads the MediaFile layout and rebuilds it as an ImageFile, copying text as well,
            // since the five-argument constructor leaves it null.
            MediaFile f = MediaFile.CREATOR.createFromParcel(in);
            ImageFile image = new ImageFile(f.mimeType, f.uri, f.sizeInBytes, f.createTime, f.fromCamera);
            image.text = f.text;
            return image;
        }

        @Override
        public ImageFile[] newArray(int size) {
            return new ImageFile[size];
        }
    };
}
