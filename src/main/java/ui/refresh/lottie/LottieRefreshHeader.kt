/*
 * Pull-to-refresh header that shows a Lottie animation in place of the loading image. While the
 * user pulls, onPullProgress scrubs the animation to a frame derived from the pull scale. When
 * loading starts, playback runs with its minimum frame raised to pullMaxFrame through patchLottie,
 * and cancel or reset stop it. lottieView is lateinit and assigned only in initView, so every
 * callback that touches it needs initView to have run first.
 */
package ui.refresh.lottie

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class LottieRefreshHeader(
    context: Context?,
    mode: PullToRefreshBase.Mode?,
    orientation: PullToRefreshBase.Orientation?,
    attrs: TypedArray?
) : NotificationBuilder(context, mode, orientation, attrs) {

    val pullMaxFrame = 30
    val startAnimScale = 0.5
    private lateinit var lottieView: LottieAnimationView

    override fun initView(
        context: Context?,
        mode: PullToRefreshBase.Mode?,
        orientation: PullToRefreshBase.Orientation?,
        attrs: TypedArray?
    ) {
        mHeaderOrientation = orientation
        LayoutInflater.from(context).inflate(R.layout.uilib_pull_to_refresh_header_with_lottie, this)
        lottieView = findViewById(R.id.ptr_lottie_view)
        mInnerLayout = findViewById<FrameLayout>(R.id.fl_inner)
        // Gravity depends on mode and orientation: PULL_FROM_END pins top or left, every other
        // mode pins bottom or right.
        val lp = mInnerLayout.layoutParams as FrameLayout.LayoutParams
        when (mode) {
            PullToRefreshBase.Mode.PULL_FROM_END -> lp.gravity =
                if (orientation == PullToRefreshBase.Orientation.VERTICAL) Gravity.TOP else Gravity.LEFT

            else -> lp.gravity =
                if (orientation == PullToRefreshBase.Orientation.VERTICAL) Gravity.BOTTOM else Gravity.RIGHT
        }
        setLoadingDrawable(resources.getDrawable(defaultDrawableResId))
        reset()
    }

    override fun onSetLoadingDrawable(imageDrawable: Drawable?) {
    }

    override fun onPullProgress(scaleOfLayout: Float) {
        lottieView.setFrame(convertToFrame(scaleOfLayout))
    }

    override val defaultDrawableResId: Int
        get() = R.drawable.ic_user_default

    override fun onReleaseToRefresh() {
        return
    }

    // Maps the pull scale from startAnimScale..1 linearly onto the frames 0..pullMaxFrame
    private fun convertToFrame(percent: Float): Int {
        // Below startAnimScale the frame stays 0, and at 1 or above it is clamped to pullMaxFrame.
        // With 30 frames and a 0.5 start, framesPerScale is 60, so the formula is 60p - 30, and
        // 0.75 gives 15.
        return if (percent < startAnimScale) {
            0
        } else {
            if (percent >= 1f) pullMaxFrame else {
                val framesPerScale = pullMaxFrame / (1 - startAnimScale)
                (percent * framesPerScale + (pullMaxFrame - framesPerScale)).roundToInt()
            }
        }
    }

    override fun onRefreshReset() {
        return
    }

    override fun resetAnimation() {
        lottieView.cancelAnimation()
    }

    override fun cancelAnimation() {
        lottieView.cancelAnimation()
    }

    override fun startLoadingAnimation() {
        // Raises the minimum frame to pullMaxFrame for this run, so looping continues past the
        // frames already scrubbed by the pull.
        patchLottie(lottieView, pullMaxFrame)
    }
}
