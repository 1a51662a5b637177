/*
 * Continues a gallery save once the watermark details request answers. An error or a failed
 * response shows the same network-error toast and stops there. A success with no watermark picture
 * saves the original url directly. Otherwise the watermark, mini QR code and description picture
 * urls are stored on the view, and an Rx chain loads all four images, merges them and saves the
 * result, with loading and merging on the io scheduler and results handled on the main thread.
 */
package app.imagepreview.luxury;

import android.text.TextUtils;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.imagepreviewer.common.WatermarkVo;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;
import com.ralsavex.module.network.retrofitzz.ZZCallback;

import app.ui.toast.ToastMaker;

/**
 * 水印回调
 */
public class WatermarkCallback extends ZZCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LuxuryLocalMediaView view;
    public final String url;

    public WatermarkCallback(LuxuryLocalMediaView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onError(@NonNull Throwable th) {
        if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 697, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        String msg = "网络异常，请稍后重试...";
                ToastMaker.make(view.getActivity(), msg, 4).show();
    }

    @Override
    public void onFail(int errorCode, @Nullable String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 696, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same message as onError, so transport errors and rejected responses look alike to the
        // user; errorCode and errorMsg are not shown.
        String msg = "网络异常，请稍后重试...";
                ToastMaker.make(view.getActivity(), msg, 4).show();
    }

    @Override
    public void onSuccess(@Nullable Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 698, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        WatermarkVo watermarkVo = (WatermarkVo) obj;
        if (PatchProxy.proxy(new Object[]{watermarkVo}, this, changeQuickRedirect, false, 695, new Class[]{WatermarkVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null body ends the flow silently, with no toast and no save.
        if (watermarkVo == null) {
            return;
        }
        // With no watermark picture, the original url is saved directly without
        // merging.
        if (TextUtils.isEmpty(watermarkVo.getWatermarkPic())) {
            LuxuryLocalMediaView mediaView = view;
            String url = this.url;
            if (!PatchProxy.proxy(new Object[]{mediaView, url}, null, LuxuryLocalMediaView.changeQuickRedirect, true, 651,
                    new Class[]{LuxuryLocalMediaView.class, String.class}, Void.TYPE).isSupported) {
                mediaView.saveToGallery(url);
            }
        } else {
            // The three urls are written to the view first and read back below, so the view keeps
            // the same set that goes into this merge.
            view.extraImageUrl = watermarkVo.getWatermarkPic();
            view.firstImageUrl = watermarkVo.getMiniQrCodePicUrl();
            view.secondImageUrl = watermarkVo.getDescPic();
            LuxuryLocalMediaView mediaView = view;
            String url = this.url;
            String watermarkPic = mediaView.extraImageUrl;
            String firstImageUrl = mediaView.firstImageUrl;
            String secondImageUrl = mediaView.secondImageUrl;
            // The chain is built only when neither the static nor the instance proxy check reports
            // itself supported.
            if (!PatchProxy.proxy(new Object[]{mediaView, url, watermarkPic, firstImageUrl, secondImageUrl}, null,
                    LuxuryLocalMediaView.changeQuickRedirect, true, 652,
                    new Class[]{LuxuryLocalMediaView.class, String.class, String.class, String.class, String.class},
                    Void.TYPE).isSupported && !PatchProxy.proxy(new Object[]{url, watermarkPic, firstImageUrl, secondImageUrl},
                    mediaView, LuxuryLocalMediaView.changeQuickRedirect, false, 613,
                    new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                // 依次加载原图、水印图和两张附加图，合成后保存
                String[] urls = {url, watermarkPic, firstImageUrl, secondImageUrl};
                ImagePathsFunc pathsFunc = new ImagePathsFunc(mediaView);
                // just emits the whole array as a single item, so flatMap runs ImagePathsFunc once
                // for all four urls together.
                Observable observable = Observable.just(urls).flatMap(pathsFunc);
                // map applies BitmapMergeFunc to whatever ImagePathsFunc emits, producing the
                // single image handed on for saving.
                BitmapMergeFunc mergeFunc = new BitmapMergeFunc(mediaView);
                // SaveBitmapAction receives the original url for the save; failures go to
                // NetworkErrorAction.
                observable.map(mergeFunc).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SaveBitmapAction(mediaView, url), new NetworkErrorAction(mediaView));
            }
        }
    }
}
