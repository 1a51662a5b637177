/*
 * Drawee view for list pictures; both setters load by handing a URL to
 * ImageLoadHelper.setUrlNoAutoPlay. setImageUrl first rewrites the URL for the thumbnail size,
 * while setImageUrlDirect loads it unchanged. In debug builds, setImageUrlDirect first checks the
 * URL against a short list of hosts and size parameters and logs a message when the check fails,
 * then loads the image anyway.
 */
package com.ralsavex.uilib.image;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.boot.BootManager;
import image.display.ImageLoadHelper;
import app.log.Logger;

public class ZZListPicSimpleDraweeView extends ZZSimpleDraweeView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ZZListPicSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZListPicSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置列表图的地址，按列表图尺寸自动缩放，建议使用此方法
     *
     * @param urlIn 图片地址
     */
    public void setImageUrl(String urlIn) {
        if (PatchProxy.proxy(new Object[]{urlIn}, this, changeQuickRedirect, false, 15575, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // The URL is rewritten by getScaledUrl for the size returned by getThumbnailSize() before
        // loading.
        ImageLoadHelper.setUrlNoAutoPlay(this, ImageLoadHelper.getScaledUrl(urlIn, ImageLoadHelper.getThumbnailSize()));
    }

    /**
     * 直接显示，不做任何调整，建议不使用此方法
     *
     * @param urlIn 图片地址
     */
    public void setImageUrlDirect(String urlIn) {
        if (PatchProxy.proxy(new Object[]{urlIn}, this, changeQuickRedirect, false, 15576, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        if (BootManager.isDebug()) {
            PatchProxyResult authorizedResult = PatchProxy.proxy(new Object[]{urlIn}, this, changeQuickRedirect, false, 15577, new Class[]{String.class}, Boolean.TYPE);
            // A patch may supply the verdict. Otherwise a URL passes if it is null, contains one
            // of the two listed hosts, or contains the staticfiles host together with width and
            // height both equal to the thumbnail size in either order. For example, with a size of
            // 200, "w=200&h=200" passes while "w=200&h=100" is logged. The check only logs and
            // never blocks the load.
            if (!(authorizedResult.isSupported ? ((Boolean) authorizedResult.result).booleanValue() : urlIn == null || urlIn.contains("img.partnercdn.example") || urlIn.contains("img1.doubanio.com") || (urlIn.contains("staticfiles.example") && (urlIn.contains("w=" + ImageLoadHelper.getThumbnailSize() + "&h=" + ImageLoadHelper.getThumbnailSize()) || urlIn.contains("h=" + ImageLoadHelper.getThumbnailSize() + "&w=" + ImageLoadHelper.getThumbnailSize()))))) {
                Logger.d(30, "图片地址:" + urlIn + "不合法，如果 isPicAuthorized() 方法有遗漏的地方，请自行补充");
            }
        }
        ImageLoadHelper.setUrlNoAutoPlay(this, urlIn);
    }

}
