/*
 * Describes one media item for pickers and previews, passed between screens either as Serializable
 * or as a Parcel. Identity rests on actualPath alone: equals and hashCode ignore selection and
 * every other field, so list lookups and sets match items by path. The path helpers pick the
 * thumbnail or the picture and add a file scheme to local paths.
 */
package com.ralsavex.uilib.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * One picture or video of a picker or preview: where it is, its thumbnail, its kind
 * ("image" or "video") and whether it is selected.
 */
public class ImageViewVo implements Serializable, Parcelable {

    /**
     * Values of type; any other string is kept as given but isVideo treats it as not a video.
     */
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";

    public String actualPath;
    public String thumbnailPath;
    public String type = TYPE_IMAGE;
    public boolean selected;
    public boolean swapSelected;
    public boolean fromMediaStore;
    public long duringTime;
    public long createTime;
    public String aspectRatio;
    public String videoSize;

    public String getActualPath() { return actualPath; }
    public void setActualPath(String actualPath) { this.actualPath = actualPath; }
    public String getThumbnailPath() { return thumbnailPath; }
    public void setThumbnailPath(String thumbnailPath) { this.thumbnailPath = thumbnailPath; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean isSwapSelected() { return swapSelected; }
    public void setSwapSelected(boolean swapSelected) { this.swapSelected = swapSelected; }
    public boolean isFromMediaStore() { return fromMediaStore; }
    public void setFromMediaStore(boolean fromMediaStore) { this.fromMediaStore = fromMediaStore; }
    public long getDuringTime() { return duringTime; }
    public void setDuringTime(long duringTime) { this.duringTime = duringTime; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public String getAspectRatio() { return aspectRatio; }
    public void setAspectRatio(String aspectRatio) { this.aspectRatio = aspectRatio; }
    public String getVideoSize() { return videoSize; }
    public void setVideoSize(String videoSize) { this.videoSize = videoSize; }

    /**
     * Only the exact lower-case "video" counts; a null type is not a video.
     */
    public boolean isVideo() {
        return TYPE_VIDEO.equals(type);
    }

    /** Whether the picture is a web link rather than a local file. */
    public boolean isNetworkPic() {
        return actualPath != null && (actualPath.startsWith("http://") || actualPath.startsWith("https://"));
    }

    /** The thumbnail, or the picture itself when it has none. */
    public String getRealThumbnailPath() {
        // An empty thumbnail path falls back just like a null one.
        return TextUtils.isEmpty(thumbnailPath) ? actualPath : thumbnailPath;
    }

    static String withScheme(String path) {
        if (path == null || path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }

    /** The thumbnail as a link: local paths get "file://". */
    public String getSchemaThumbnailPath() {
        return withScheme(getRealThumbnailPath());
    }

    public String getSchemaActualPath() {
        return withScheme(actualPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageViewVo)) {
            return false;
        }
        // Two items with null paths are equal, and hashCode gives both 0, keeping the two methods
        // consistent.
        return TextUtils.equals(actualPath, ((ImageViewVo) o).actualPath);
    }

    @Override
    public int hashCode() {
        return actualPath == null ? 0 : actualPath.hashCode();
    }

    public ImageViewVo() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them; adding a field means
     * changing both, and VideoVo reads its own fields right after these.
     */
    protected ImageViewVo(Parcel in) {
        actualPath = in.readString();
        thumbnailPath = in.readString();
        type = in.readString();
        // Booleans travel as one byte each, any non-zero byte read back as true.
        selected = in.readByte() != 0;
        swapSelected = in.readByte() != 0;
        fromMediaStore = in.readByte() != 0;
        duringTime = in.readLong();
        createTime = in.readLong();
        aspectRatio = in.readString();
        videoSize = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actualPath);
        dest.writeString(thumbnailPath);
        dest.writeString(type);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (swapSelected ? 1 : 0));
        dest.writeByte((byte) (fromMediaStore ? 1 : 0));
        dest.writeLong(duringTime);
        dest.writeLong(createTime);
        dest.writeString(aspectRatio);
        dest.writeString(videoSize);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<ImageViewVo> CREATOR = new Creator<ImageViewVo>() {
        @Override
        public ImageViewVo createFromParcel(Parcel in) {
            return new ImageViewVo(in);
        }

        @Override
        public ImageViewVo[] newArray(int size) {
            return new ImageViewVo[size];
        }
    };
}
