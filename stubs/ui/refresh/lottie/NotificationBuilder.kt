// Stands in for the loading layout (the header/footer view) of the old Android-PullToRefresh
// library, which the app carries renamed and no registry serves: a FrameLayout that builds its
// content in initView and turns the pull view's calls (pull progress, release, refreshing,
// reset) into the subclass's hooks.
package ui.refresh.lottie

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase

abstract class NotificationBuilder(
    context: Context?,
    mode: PullToRefreshBase.Mode?,
    orientation: PullToRefreshBase.Orientation?,
    attrs: TypedArray?
) : FrameLayout(context!!) {

    protected var mHeaderOrientation: PullToRefreshBase.Orientation? = null

    protected lateinit var mInnerLayout: FrameLayout

    init {
        initView(context, mode, orientation, attrs)
    }

    abstract fun initView(context: Context?, mode: PullToRefreshBase.Mode?, orientation: PullToRefreshBase.Orientation?, attrs: TypedArray?)

    protected abstract val defaultDrawableResId: Int

    protected abstract fun onSetLoadingDrawable(imageDrawable: Drawable?)

    protected abstract fun onPullProgress(scaleOfLayout: Float)

    protected abstract fun onReleaseToRefresh()

    protected abstract fun onRefreshReset()

    protected abstract fun resetAnimation()

    protected abstract fun cancelAnimation()

    protected abstract fun startLoadingAnimation()

    fun setLoadingDrawable(imageDrawable: Drawable?) = onSetLoadingDrawable(imageDrawable)

    /** Height (vertical) or width of the content, the distance a pull must pass to refresh. */
    fun getContentSize(): Int =
        if (mHeaderOrientation == PullToRefreshBase.Orientation.HORIZONTAL) mInnerLayout.width else mInnerLayout.height

    fun onPull(scaleOfLayout: Float) = onPullProgress(scaleOfLayout)

    fun releaseToRefresh() = onReleaseToRefresh()

    fun refreshing() = startLoadingAnimation()

    fun reset() {
        resetAnimation()
        onRefreshReset()
    }
}
