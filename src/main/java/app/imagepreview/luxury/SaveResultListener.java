/*
 * Reacts to the Boolean result delivered through the permission scene callback for the current
 * media item. False shows a save-failed toast. True picks the item's url and either saves it
 * straight to the gallery or first requests watermark data, with WatermarkCallback continuing the
 * save.
 */
package app.imagepreview.luxury;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.PatchProxy;
import com.ralsavex.base.imagepreviewer.common.LuxuryImageData;
import com.ralsavex.base.imagepreviewer.common.PicInfoVo;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;

import app.network.call.NetworkClientHolder;
import app.permission.scene.ResultCallback;

/**
 * 保存结果监听器
 */
public final class SaveResultListener implements ResultCallback {
    public final LuxuryLocalMediaView view;
    public final FragmentActivity activity;

    public SaveResultListener(LuxuryLocalMediaView view, FragmentActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj) {
        LuxuryLocalMediaView view = this.view;
        FragmentActivity activity = this.activity;
        // The if below unboxes this value, so the callback must pass a non-null Boolean or a
        // NullPointerException follows.
        Boolean success = (Boolean) obj;
        if (PatchProxy.proxy(new Object[]{activity, success}, view, LuxuryLocalMediaView.changeQuickRedirect, false, 642, new Class[]{FragmentActivity.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (success) {
                handleSaveSuccess(view);
            } else {
                Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
            }
    }

    private static void handleSaveSuccess(LuxuryLocalMediaView view) {
        if (PatchProxy.proxy(new Object[0], view, LuxuryLocalMediaView.changeQuickRedirect, false, 611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String originalUrl = "";

        // The url source depends on the content type: a String is the url, PicInfoVo supplies pic
        // and LuxuryImageData supplies getUrl; any other type keeps the initial value.
        if (view.currentMedia.getContent() instanceof String) {
            originalUrl = (String) view.currentMedia.getContent();
        } else if (view.currentMedia.getContent() instanceof PicInfoVo) {
            originalUrl = ((PicInfoVo) view.currentMedia.getContent()).pic;
        } else if (view.currentMedia.getContent() instanceof LuxuryImageData) {
            originalUrl = ((LuxuryImageData) view.currentMedia.getContent()).getUrl();
        }
        // A thumbnailUrl equal to "1" selects the watermark path, which sends view.paramJson in an
        // asynchronous request; any other value saves the url as it is.
        if ("1".equals(view.thumbnailUrl)) {
            WatermarkApi httpClient = NetworkClientHolder.client.create(WatermarkApi.class);
            httpClient.getDetailWatermark(view.paramJson).enqueue(new WatermarkCallback(view, originalUrl));
        } else {
            view.saveToGallery(originalUrl);
        }
    }
}
