/*
 * Extends LottieAnimationView so that construction installs RemoteImageAssetDelegate for image
 * assets. It also registers a RemoteAssetListener that is given this view as its
 * RemoteLoadCallback. The view in turn relays loadStart and loadComplete to whatever loadCallback
 * a caller sets, and each step can be taken over by PatchProxy.
 */
package com.ralsavex.uilib.lottie

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.image.prefetch.RemoteAnimationUtils
import app.image.prefetch.RemoteAssetListener
import com.ralsavex.uilib.remote.RemoteImageAssetDelegate
import app.image.prefetch.RemoteLoadCallback

/**
 * 远程加载动画View
 */
class LottieRemoteAnimateView : LottieAnimationView, RemoteLoadCallback {
    /**
     * Null until a caller sets it; load events that arrive earlier are dropped.
     */
    var loadCallback: RemoteLoadCallback? = null

    override fun loadStart() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 16074, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        loadCallback?.loadStart()
    }

    override fun loadComplete() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 16073, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        loadCallback?.loadComplete()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // 开启合并路径选项，已有合成时使其生效
        enableMergePathsForKitKatAndAbove(true)
        // 设置图片资源代理，并添加加载监听
        if (!PatchProxy.proxy(arrayOf<Any>(this, this), null, RemoteAnimationUtils.changeQuickRedirect, true, 16070,
                        arrayOf<Class<*>>(LottieAnimationView::class.java, RemoteLoadCallback::class.java), Void.TYPE).isSupported) {
            // This setup runs only when the static proxy check on RemoteAnimationUtils declines,
            // so a supported proxy result leaves the delegate and listener unset here.
            setImageAssetDelegate(RemoteImageAssetDelegate.INSTANCE)
            val assetListener = RemoteAssetListener(this, this)
            // A composition already loaded is handed over at once by the add call itself.
            addLottieOnCompositionLoadedListener(assetListener)
        }
    }

    /**
     * Delegates with defStyle 0, so both constructors run the same remote setup.
     */
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
