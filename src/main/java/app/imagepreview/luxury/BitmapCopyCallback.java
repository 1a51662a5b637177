/*
 * Receives a decoded bitmap from a Fresco data source and hands a copy back to a waiting caller
 * through a shared one-slot array and a CountDownLatch, both supplied by that caller.
 * onNewResultImpl writes the copy into copies[0] and onFailureImpl leaves the slot untouched, and
 * both count the latch down so a thread awaiting it can then read the slot. The two flags decide
 * whether the copy is a plain duplicate or goes through the view's copyBitmap.
 */
package app.imagepreview.luxury;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;

import java.util.concurrent.CountDownLatch;

/**
 * 位图复制回调
 */
public class BitmapCopyCallback extends BaseBitmapDataSubscriber {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final boolean withWatermark;
    public final boolean withQrCode;
    /**
     * Single-slot output shared with the caller; only index 0 is ever written here.
     */
    public final Bitmap[] copies;
    public final LuxuryLocalMediaView view;
    public final CountDownLatch latch;

    public BitmapCopyCallback(LuxuryLocalMediaView view, boolean withWatermark, boolean withQrCode, Bitmap[] copies, CountDownLatch latch) {
        this.view = view;
        this.withWatermark = withWatermark;
        this.withQrCode = withQrCode;
        this.copies = copies;
        this.latch = latch;
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 675, new Class[]{DataSource.class}, Void.TYPE).isSupported) {
            return;
        }
        // Counting down on failure releases the waiter even though no copy was made, so the caller
        // must treat an unchanged slot as no result.
        latch.countDown();
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 674, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null or recycled bitmap is skipped without touching the slot, but the latch below
            // is still counted down.
            if (bitmap != null && !bitmap.isRecycled()) {
                    if (!withWatermark && !withQrCode) {
                        // With neither overlay requested, a mutable copy in the source's own
                        // config is all that is needed.
                        copies[0] = bitmap.copy(bitmap.getConfig(), true);
                    } else {
                        copies[0] = view.copyBitmap(bitmap);
                    }
                }
        } catch (OutOfMemoryError | Exception e) {
            // If copying fails, even out of memory, no bitmap is stored, since the source bitmap
            // is released by the pipeline after this callback returns.
            copies[0] = null;
        }
        latch.countDown();
    }
}
