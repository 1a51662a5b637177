/*
 * Turns upload progress callbacks into imageModifiedUploadProgress MediaEvents posted through an
 * ObservableValue, tagged with the item's position and, where it can be read, its url. When no
 * listener was given, progress is dropped without any event.
 */
package app.imagepreview.luxury;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.imagepreviewer.common.LuxuryImageData;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaPager;
import com.ralsavex.uilib.vo.MediaVo;

import app.common.util.event.ObservableValue;
import app.imagepreview.zoom.MediaEvent;
import app.upload.media.task.ProgressListener;

/**
 * 图片上传进度监听器
 */
public class ImageUploadProgressListener implements ProgressListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ObservableValue<MediaEvent> listener;
    public final int position;
    public final MediaVo media;

    public ImageUploadProgressListener(LuxuryLocalMediaPager pager, ObservableValue<MediaEvent> listener, int position, MediaVo media) {
        this.listener = listener;
        this.position = position;
        this.media = media;
    }

    @Override
    public void onProgress(double d) {
        if (PatchProxy.proxy(new Object[]{new Double(d)}, this, changeQuickRedirect, false, 489, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            MediaEvent event = new MediaEvent();
            event.action = "imageModifiedUploadProgress";
            event.position = position;
            if (media != null) {
                // String content is the url itself and LuxuryImageData supplies it through getUrl;
                // any other content leaves event.url null.
                if (media.getContent() instanceof String) {
                    event.url = (String) media.getContent();
                } else if (media.getContent() instanceof LuxuryImageData) {
                    event.url = ((LuxuryImageData) media.getContent()).getUrl();
                }
            }
            event.progress = new MediaEvent.ProgressInfo();
            // The fraction is scaled to a percentage and truncated toward zero, so 0.456 becomes
            // 45.
            event.progress.percent = (int) (d * 100.0d);
            listener.setValue(event);
        }
    }
}
