/*
 * Reflects a file download's progress and outcome on one zoomable image view and its progress
 * wheel. Each callback first checks that the view's load task still carries the imageId this
 * listener was created for, so a late callback for an image the view has moved away from changes
 * nothing. Success shows the downloaded file and sets the task status to 2, failure shows the
 * publish_fail drawable and sets status 3, and progress updates the wheel's arc and percentage
 * text.
 */
package app.imagepreview.luxury;

import android.view.View;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaPager;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;
import com.ralsavex.module.subsamplingscaleimageview.ZZSubsamplingScaleImageView;
import com.ralsavex.uilib.common.ProgressWheel;

import app.DrawableRes;
import app.platform.module.filetransfer.listener.DownloadListener;

import java.io.File;

/**
 * 下载状态监听器
 */
public class DownloadStateListener extends DownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ZZSubsamplingScaleImageView imageView;
    public final String imageId;
    public final ProgressWheel progressWheel;
    public final File file;

    public DownloadStateListener(LuxuryLocalMediaPager adapter, ZZSubsamplingScaleImageView imageView, String imageId, ProgressWheel progressWheel, File file) {
        this.imageView = imageView;
        this.imageId = imageId;
        this.progressWheel = progressWheel;
        this.file = file;
    }

    @Override
    public void onSuccess(LaunchDownloadModel launchDownloadModel) {
        if (PatchProxy.proxy(new Object[]{launchDownloadModel}, this, changeQuickRedirect, false, 482, new Class[]{LaunchDownloadModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stale callback: the view is now loading a different image, so it is left alone.
        if (!imageView.getImageLoadTask().isSameId(imageId)) {
            return;
        }
        progressWheel.setVisibility(View.GONE);
        // The image is read from the local file the download wrote, so it appears only after the
        // download has finished.
        imageView.setImage(ImageSource.uri(file.getAbsolutePath()));
        imageView.getImageLoadTask().setImageStatus(2);
    }

    @Override
    public void onDownloading(LaunchDownloadModel launchDownloadModel) {
        if (PatchProxy.proxy(new Object[]{launchDownloadModel}, this, changeQuickRedirect, false, 481, new Class[]{LaunchDownloadModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!imageView.getImageLoadTask().isSameId(imageId)) {
            return;
        }
        // Multiplying by 1.0f forces float division; for example 50 of 200 gives 0.25, which
        // becomes 90 on the wheel's 360 scale and the text 25%.
        float progress = (launchDownloadModel.currentLength * 1.0f) / launchDownloadModel.totalLength;
                int progress360 = Math.round(progress * 360.0f);
                int percent = Math.round(progress * 100.0f);
                progressWheel.setProgress(progress360);
                progressWheel.setText(percent + "%");
    }

    @Override
    public void onError(LaunchDownloadModel launchDownloadModel, Exception e, int i) {
        if (PatchProxy.proxy(new Object[]{launchDownloadModel, e, Integer.valueOf(i)}, this, changeQuickRedirect, false, 483, new Class[]{LaunchDownloadModel.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!imageView.getImageLoadTask().isSameId(imageId)) {
            return;
        }
        progressWheel.setVisibility(View.GONE);
        imageView.setImage(ImageSource.resource(DrawableRes.publish_fail));
        imageView.getImageLoadTask().setImageStatus(3);
    }
}
