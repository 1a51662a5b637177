/*
 * Describes one media item and carries it across a Parcel; subclasses such as ImageFile reuse its
 * CREATOR to read the same layout. Identity rests on the uri alone: equals and hashCode ignore
 * mime type, size, time and text, so items with the same uri collapse into one entry in sets and
 * maps.
 */
package com.ralsavex.module.media.store.base;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked or captured media item of the media store: its mime type, content uri, size, time and
 * whether the camera took it. Two items are the same item when their uris are equal.
 */
public class MediaFile implements Parcelable {

    public final String mimeType;
    public final Uri uri;
    public final long sizeInBytes;
    public final long createTime;
    public final boolean fromCamera;
    /** Name shown for the item (a template's text), may be null. */
    public String text;

    public MediaFile(String mimeType, Uri uri, long sizeInBytes, long createTime, boolean fromCamera) {
        this(mimeType, uri, sizeInBytes, createTime, fromCamera, null);
    }

    public MediaFile(String mimeType, Uri uri, long sizeInBytes, long createTime, boolean fromCamera, String text) {
        this.mimeType = mimeType;
        this.uri = uri;
        this.sizeInBytes = sizeInBytes;
        this.createTime = createTime;
        this.fromCamera = fromCamera;
        this.text = text;
    }

    public boolean isVideo() {
        // Matched by prefix, so "video/mp4" counts as video; a null mime type is neither video nor
        // image.
        return mimeType != null && mimeType.startsWith("video");
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaFile)) return false;
        // An item with a null uri equals only itself; otherwise an item equals any MediaFile,
        // subclass included, whose uri is equal.
        return uri != null && uri.equals(((MediaFile) o).uri);
    }

    @Override
    public int hashCode() {
        return uri == null ? 0 : uri.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(mimeType=" + mimeType + ", uri=" + uri + ", size=" + sizeInBytes + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mimeType);
        dest.writeString(uri.toString());
        dest.writeLong(sizeInBytes);
        dest.writeLong(createTime);
        // The flag travels as one byte, and any nonzero byte reads back as true.
        dest.writeByte((byte) (fromCamera ? 1 : 0));
        dest.writeString(text);
    }

    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel in) {
            String mimeType = in.readString();
            Uri uri = Uri.parse(String.valueOf(in.readString()));
            long size = in.readLong();
            long time = in.readLong();
            boolean fromCamera = in.readByte() != 0;
            // A null mime type read back becomes an empty string; text is read last, matching its
            // write order.
            return new MediaFile(mimeType == null ? "" : mimeType, uri, size, time, fromCamera, in.readString());
        }

        @Override
        public MediaFile[] newArray(int size) {
            return new MediaFile[size];
        }
    };
}
