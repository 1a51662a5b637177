/*
 * Once a Lottie composition loads, picks the image asset delegate for the view. If any asset still
 * needs a network fetch, an ImagePrefetcher built from the given callback becomes the delegate.
 * Otherwise the delegate is cleared, and the view is told that loading is complete.
 */
package app.image.prefetch

import android.webkit.URLUtil
import com.airbnb.lottie.LottieAnimationView
import com.ralsavex.uilib.lottie.LottieRemoteAnimateView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener

/**
 * 动画合成加载完成后，按需为远程图片资源设置图片代理
 */
internal class RemoteAssetListener(
    private val animationView: LottieAnimationView,
    private val loadCallback: RemoteLoadCallback,
) : LottieOnCompositionLoadedListener {
    override fun onCompositionLoaded(composition: LottieComposition) {
        var needFetchImages = false
        // 存在网络地址、尚无位图且不是 base64 数据 URI 的图片资源时需要预取
        if (composition.images?.values?.any {
                URLUtil.isNetworkUrl(it.fileName) && it.bitmap == null &&
                    !(it.fileName.startsWith("data:") && it.fileName.indexOf("base64,") > 0)
            } == true) {
            needFetchImages = true
        }
        // composition.images cannot be null here, because the check above is true only for a non-null
        // map.
        if (needFetchImages) animationView.setImageAssetDelegate(
            ImagePrefetcher(
                loadCallback,
                composition.images.values.count { it.bitmap == null }
            )
        )
        else {
            // This uses the view's own loadCallback, not the constructor's. It is skipped when
            // that callback is null or the view is another LottieAnimationView type.
            if (animationView is LottieRemoteAnimateView) animationView.loadCallback?.loadComplete()
            // Clearing the delegate stops a delegate left from an earlier composition from serving
            // this one.
            animationView.setImageAssetDelegate(null)
        }
    }
}
