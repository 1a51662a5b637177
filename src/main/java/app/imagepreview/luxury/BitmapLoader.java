package app.imagepreview.luxury;

import android.graphics.Bitmap;

import com.meituan.robust.PatchProxy;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;

/**
 * 位图加载器
 */
public final class BitmapLoader implements o.a.a_2 {
    public final ImagePathsFunc holder;
    public final String[] urls;

    public BitmapLoader(ImagePathsFunc holder, String[] urls) {
        this.holder = holder;
        this.urls = urls;
    }

    @Override
    public final void call(Object obj) {
        ImagePathsFunc holder = this.holder;
        String[] urls = this.urls;
        o.b_2 subscriber = (o.f_2) obj;
        // The Robust check uses the holder's ImagePathsFunc redirect, not one of this class.
        if (PatchProxy.proxy(new Object[]{urls, subscriber}, holder, ImagePathsFunc.changeQuickRedirect, false, 667, new Class[]{String[].class, o.f_2.class}, Void.TYPE).isSupported) {
            return;
        }
        // urls needs at least four entries. Only the first bitmap must load; the other three are
        // passed on even when null.
        try {
            Bitmap bitmap = LuxuryLocalMediaView.loadBitmap(holder.view, urls[0]);
            Bitmap bitmap1 = LuxuryLocalMediaView.loadBitmap(holder.view, urls[1]);
            Bitmap bitmap2 = LuxuryLocalMediaView.loadBitmap(holder.view, urls[2]);
            Bitmap bitmap3 = LuxuryLocalMediaView.loadBitmap(holder.view, urls[3]);
            if (bitmap != null) {
                subscriber.d(new Bitmap[]{bitmap, bitmap1, bitmap2, bitmap3});
                subscriber.c();
            } else {
                // A null first bitmap is reported as an error, not as an empty result.
                subscriber.onError(new Exception("图片加载失败"));
            }
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
