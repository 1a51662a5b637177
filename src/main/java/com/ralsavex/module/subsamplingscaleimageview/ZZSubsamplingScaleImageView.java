package com.ralsavex.module.subsamplingscaleimageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * The zoomable image view of the previews, holding the load task of the image it shows, so that
 * late download results for an image it no longer shows are dropped (see {@link LoadTask#isSameId}).
 */
public class ZZSubsamplingScaleImageView extends SubsamplingScaleImageView {

    private LoadTask imageLoadTask = new LoadTask(null);

    public ZZSubsamplingScaleImageView(Context context) {
        super(context);
    }

    public ZZSubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadTask getImageLoadTask() {
        return imageLoadTask;
    }

    public void setImageLoadTask(LoadTask task) {
        imageLoadTask = task == null ? new LoadTask(null) : task;
    }

    /**
     * The loading of one image: its id (url), where the file lands, its state (2 loaded, 3
     * failed, as the listeners set it) and the download listener that fetches it (kept so it
     * lives as long as the task).
     */
    public static class LoadTask {
        private final String id;
        private String imageFilePath;
        private int imageStatus;
        private Object imageDownloadListener;

        public LoadTask(String id) {
            this.id = id;
        }

        public boolean isSameId(String other) {
            return TextUtils.equals(id, other);
        }

        public String getImageFilePath() {
            return imageFilePath;
        }

        public void setImageFilePath(String imageFilePath) {
            this.imageFilePath = imageFilePath;
        }

        public int getImageStatus() {
            return imageStatus;
        }

        public void setImageStatus(int imageStatus) {
            this.imageStatus = imageStatus;
        }

        public Object getImageDownloadListener() {
            return imageDownloadListener;
        }

        public void setImageDownloadListener(Object listener) {
            this.imageDownloadListener = listener;
        }
    }
}
