package com.ralsavex.uilib.remote;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Lottie image-asset delegate for animations whose image assets are network urls: the first ask
 * for an asset starts its download through the image pipeline and returns null; the decoded
 * bitmap is set on the asset (on the main thread) once it arrives, so later frames draw it.
 */
public final class RemoteImageAssetDelegate implements ImageAssetDelegate {

    public static final RemoteImageAssetDelegate INSTANCE = new RemoteImageAssetDelegate();

    private final Handler main = new Handler(Looper.getMainLooper());
    /** Urls being fetched, so each frame drawn meanwhile does not start another request. */
    private final Set<String> loading = Collections.synchronizedSet(new HashSet<>());

    private RemoteImageAssetDelegate() {
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        if (asset.getBitmap() != null) {
            return asset.getBitmap();
        }
        final String url = asset.getFileName();
        if (!URLUtil.isNetworkUrl(url) || !loading.add(url)) {
            return null;
        }
        Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), null)
                .subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        final Bitmap copy = bitmap != null && !bitmap.isRecycled() ? Bitmap.createBitmap(bitmap) : null;
                        main.post(() -> {
                            loading.remove(url);
                            if (copy != null) {
                                asset.setBitmap(copy);
                            }
                        });
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        loading.remove(url);
                    }
                }, CallerThreadExecutor.getInstance());
        return null;
    }
}
