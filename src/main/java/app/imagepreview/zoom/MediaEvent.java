/*
 * Mutable event object posted through ObservableValue listeners; action names the event, such as
 * feedbackClickClose or imageModifiedUploadProgress, and each sender fills only the other fields
 * it needs.
 */
package app.imagepreview.zoom;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.imagepreviewer.common.LuxuryMediaData;

/**
 * 媒体事件
 */
public class MediaEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String action;           // 事件类型
    public String url;              // 图片URL
    public String title;
    public String detail;
    public int position;            // 图片位置索引
    public String extra;
    public com.ralsavex.base.imagepreviewer.common.LuxuryMediaData mediaData;  // 媒体数据
    /**
     * Null unless the sender sets it; ImageUploadProgressListener fills it with a truncated
     * percent.
     */
    public ProgressInfo progress;   // 上传进度信息

    /**
     * 上传进度信息
     */
    public static class ProgressInfo {
        public int percent;         // 进度百分比
        public String label;
        public String subtitle;
        public String hint;
    }
}
