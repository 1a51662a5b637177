/*
 * Merges four bitmaps into one as an RxJava map step, using helpers on LuxuryLocalMediaView in a
 * fixed chain: images 0 and 1 go to tileBitmap and images 2 and 3 to roundBitmap. That second
 * result is scaled to the first pair's width, passed with image 2 to cloneWithOverlay, stacked
 * with the scaled bitmap by stackBitmapsVertically, and finally given with the first pair to
 * overlayBitmap. A null from any stage, or a thrown error, ends the chain with a copy of an
 * earlier image.
 */
package app.imagepreview.luxury;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;

public class BitmapMergeFunc implements rx.functions.Func1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final LuxuryLocalMediaView view;

    public BitmapMergeFunc(LuxuryLocalMediaView view) {
        this.view = view;
    }

    @Override
    public Object call(Object bitmaps) {
        // A Robust hot patch can take over here: when the proxy reports isSupported, its result is
        // returned as is and nothing below runs. Each later proxy check follows the same rule for
        // its nested step.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmaps}, this, changeQuickRedirect, false, 664, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        Bitmap[] images = (Bitmap[]) bitmaps;
        PatchProxyResult callResult = PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 663,
                new Class[]{Bitmap[].class}, Bitmap.class);
        if (callResult.isSupported) {
            return (Bitmap) callResult.result;
        }
        LuxuryLocalMediaView mediaView = this.view;
        // Indexes 0 to 3 are read before the try block, so an array shorter than four throws
        // ArrayIndexOutOfBoundsException to the caller with no fallback; any further entries are
        // ignored.
        Bitmap firstImage = images[0];
        Bitmap secondImage = images[1];
        Bitmap thirdImage = images[2];
        Bitmap fourthImage = images[3];
        PatchProxyResult accessResult = PatchProxy.proxy(new Object[]{mediaView, firstImage, secondImage, thirdImage, fourthImage}, null,
                LuxuryLocalMediaView.changeQuickRedirect, true, 654,
                new Class[]{LuxuryLocalMediaView.class, Bitmap.class, Bitmap.class, Bitmap.class, Bitmap.class}, Bitmap.class);
        if (accessResult.isSupported) {
            return (Bitmap) accessResult.result;
        }
        PatchProxyResult mergeResult = PatchProxy.proxy(new Object[]{firstImage, secondImage, thirdImage, fourthImage}, mediaView,
                LuxuryLocalMediaView.changeQuickRedirect, false, 614,
                new Class[]{Bitmap.class, Bitmap.class, Bitmap.class, Bitmap.class}, Bitmap.class);
        if (mergeResult.isSupported) {
            return (Bitmap) mergeResult.result;
        }
        // Only the first image is checked for null, because it is the base of every fallback copy.
        if (firstImage == null) {
            return null;
        }
        // These start as null so that the catch and finally blocks can name every stage, whether
        // or not it was reached.
        Bitmap firstPair = null;
        Bitmap secondPair = null;
        Bitmap scaled = null;
        Bitmap withThird = null;
        Bitmap withScaled = null;
        try {
            firstPair = mediaView.tileBitmap(firstImage, secondImage);
            if (firstPair == null) {
                // Bitmap.copy with true returns a new mutable bitmap, so the caller never receives
                // one of the input objects. For example, if tileBitmap returns null, the result is
                // a copy of images[0].
                return firstImage.copy(firstImage.getConfig(), true);
            }
            secondPair = mediaView.roundBitmap(thirdImage, fourthImage);
            if (secondPair == null) {
                // Here and after a failed scale, the fallback copies the first pair rather than
                // the first image, keeping the result built from images 0 and 1.
                return firstPair.copy(firstPair.getConfig(), true);
            }
            scaled = mediaView.scaleBitmapWidth(secondPair, firstPair.getWidth());
            if (scaled == null) {
                return firstPair.copy(firstPair.getConfig(), true);
            }
            withThird = mediaView.cloneWithOverlay(scaled, thirdImage);
            if (withThird == null) {
                // A helper may hand back its own input instead of a new bitmap. A stage is
                // therefore recycled only when it is a different object from what it was built on,
                // so an input or an earlier stage is never freed by mistake.
                if (firstPair != firstImage) {
                    firstPair.recycle();
                }
                if (secondPair != fourthImage) {
                    secondPair.recycle();
                }
                if (scaled != secondPair) {
                    scaled.recycle();
                }
                return firstImage.copy(firstImage.getConfig(), true);
            }
            withScaled = mediaView.stackBitmapsVertically(withThird, scaled);
            if (withScaled == null) {
                if (firstPair != firstImage) {
                    firstPair.recycle();
                }
                if (secondPair != fourthImage) {
                    secondPair.recycle();
                }
                if (scaled != secondPair) {
                    scaled.recycle();
                }
                if (withThird != thirdImage) {
                    withThird.recycle();
                }
                return firstImage.copy(firstImage.getConfig(), true);
            }
            Bitmap merged = mediaView.overlayBitmap(withScaled, firstPair);
            if (merged == null) {
                if (firstPair != firstImage) {
                    firstPair.recycle();
                }
                if (secondPair != fourthImage) {
                    secondPair.recycle();
                }
                if (scaled != secondPair) {
                    scaled.recycle();
                }
                if (withThird != thirdImage) {
                    withThird.recycle();
                }
                if (withScaled != scaled) {
                    withScaled.recycle();
                }
                return firstImage.copy(firstImage.getConfig(), true);
            }
            // On success only merged is returned, and the finally block still passes every
            // intermediate to recycleBitmap.
            return merged;
        } catch (OutOfMemoryError e) {
            System.gc();
            mediaView.recycleBitmap(firstPair, firstImage);
            mediaView.recycleBitmap(secondPair, fourthImage);
            mediaView.recycleBitmap(scaled, secondPair);
            mediaView.recycleBitmap(withThird, thirdImage);
            mediaView.recycleBitmap(withScaled, scaled);
            try {
                return firstImage.copy(firstImage.getConfig(), true);
            } catch (Exception ignored) {
                // the copy failed as well, fall back to null
            }
        } catch (Exception e) {
            mediaView.recycleBitmap(firstPair, firstImage);
            mediaView.recycleBitmap(secondPair, fourthImage);
            mediaView.recycleBitmap(scaled, secondPair);
            mediaView.recycleBitmap(withThird, thirdImage);
            mediaView.recycleBitmap(withScaled, scaled);
            try {
                return firstImage.copy(firstImage.getConfig(), true);
            } catch (Exception ignored) {
                // the copy failed as well, fall back to null
            }
        } finally {
            // release every intermediate bitmap that is not one of the inputs
            mediaView.recycleBitmap(firstPair, firstImage);
            mediaView.recycleBitmap(secondPair, fourthImage);
            mediaView.recycleBitmap(scaled, secondPair);
            mediaView.recycleBitmap(withThird, thirdImage);
            mediaView.recycleBitmap(withScaled, scaled);
        }
        // Reached only when a catch block's fallback copy itself throws an Exception, so the
        // caller gets null.
        return null;
    }
}
