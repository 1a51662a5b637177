/*
 * Rx OnSubscribe that loads four bitmaps from the given urls through the holder's view and emits
 * them to the subscriber as one array, followed by completion. Loading runs synchronously on
 * whatever thread subscribes, and the urls array must hold at least four entries.
 */
package app.imagepreview.luxury;

import rx.Observable;
import rx.Subscriber;

import android.graphics.Bitmap;

import com.meituan.robust.PatchProxy;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;

/**
 * 位图加载器
 */
public final class BitmapLoader implements Observable.OnSubscribe {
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
        Subscriber subscriber = (Subscriber) obj;
        if (PatchProxy.proxy(new Object[]{urls, subscriber}, holder, ImagePathsFunc.changeQuickRedirect, false, 667, new Class[]{String[].class, Subscriber.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception from loadBitmap, including an index out of bounds when fewer than four
        // urls are given, goes to onError instead of escaping.
        try {
            Bitmap bitmap = holder.view.loadBitmap(urls[0]);
            Bitmap bitmap1 = holder.view.loadBitmap(urls[1]);
            Bitmap bitmap2 = holder.view.loadBitmap(urls[2]);
            Bitmap bitmap3 = holder.view.loadBitmap(urls[3]);
            // Only the first bitmap decides success; the other three may be null and go into the
            // array as they are.
            if (bitmap != null) {
                subscriber.onNext(new Bitmap[]{bitmap, bitmap1, bitmap2, bitmap3});
                subscriber.onCompleted();
            } else {
                subscriber.onError(new Exception("图片加载失败"));
            }
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
