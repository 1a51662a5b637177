package com.ralsavex.uilib.vo;

import android.os.Parcel;

/**
 * A video of a picker or preview: its link or local file, its cover picture, its length, and an
 * optional attached object from the page that made it.
 */
public class VideoVo extends ImageViewVo {

    public String videoUrl;
    public String videoLocalPath;
    public String picUrl;
    public String picLocalPath;
    /** The video's length as given by the page, in milliseconds. */
    public String recordTime;
    private Object attachment;

    public VideoVo() {
        type = TYPE_VIDEO;
    }

    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getVideoLocalPath() { return videoLocalPath; }
    public void setVideoLocalPath(String videoLocalPath) { this.videoLocalPath = videoLocalPath; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public String getPicLocalPath() { return picLocalPath; }
    public void setPicLocalPath(String picLocalPath) { this.picLocalPath = picLocalPath; }
    public String getRecordTime() { return recordTime; }
    public void setRecordTime(String recordTime) { this.recordTime = recordTime; }

    /** The local file when there is one, else the link. */
    public String getUrl() {
        return videoLocalPath != null && !videoLocalPath.isEmpty() ? videoLocalPath : videoUrl;
    }

    public void setAttachment(Object attachment) {
        this.attachment = attachment;
    }

    /** The attached object when it is of the given class, else null. */
    public <T> T getAttachment(Class<T> clazz) {
        return clazz.isInstance(attachment) ? clazz.cast(attachment) : null;
    }

    protected VideoVo(Parcel in) {
        super(in);
        videoUrl = in.readString();
        videoLocalPath = in.readString();
        picUrl = in.readString();
        picLocalPath = in.readString();
        recordTime = in.readString();
    }

    /** The attached object stays behind: only the video's own fields travel. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(videoUrl);
        dest.writeString(videoLocalPath);
        dest.writeString(picUrl);
        dest.writeString(picLocalPath);
        dest.writeString(recordTime);
    }

    public static final Creator<VideoVo> CREATOR = new Creator<VideoVo>() {
        @Override
        public VideoVo createFromParcel(Parcel in) {
            return new VideoVo(in);
        }

        @Override
        public VideoVo[] newArray(int size) {
            return new VideoVo[size];
        }
    };
}
