package app.image.prefetch

import android.webkit.URLUtil
import com.airbnb.lottie.LottieAnimationView
import com.ralsavex.uilib.lottie.LottieRemoteAnimateView
import g.a.a.d0
import g.a.a.k0

/**
 * 动画合成加载完成后，按需为远程图片资源设置图片代理
 */
internal class RemoteAssetListener(
    private val animationView: LottieAnimationView,
    private val loadCallback: RemoteLoadCallback,
) : k0 {
    override fun a(composition: d0) {
        var needFetchImages = false
        // 存在网络地址、尚无位图且不是 base64 数据 URI 的图片资源时需要预取
        if (composition.d?.values?.any {
                URLUtil.isNetworkUrl(it.d) && it.e == null &&
                    !(it.d.startsWith("data:") && it.d.indexOf("base64,") > 0)
            } == true) {
            needFetchImages = true
        }
        // composition.d cannot be null here, because the check above is true only for a non-null
        // map.
        if (needFetchImages) animationView.setImageAssetDelegate(
            ImagePrefetcher(
                loadCallback,
                composition.d.size
            )
        )
        else {
            // With nothing to fetch, completion is reported at once and any earlier delegate is
            // cleared. Only a LottieRemoteAnimateView gets the callback.
            if (animationView is LottieRemoteAnimateView) animationView.loadCallback?.loadComplete()
            animationView.setImageAssetDelegate(null)
        }
    }
}
