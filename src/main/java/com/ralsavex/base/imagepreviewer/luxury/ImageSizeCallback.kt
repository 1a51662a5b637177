/*
 * Takes the displayed width and height of a loaded image and derives how tall it renders when
 * scaled to the image view's measured width. That height sets the margins of the tip view, bottom
 * layout, label layout and extra view. Two of those margins are also stored back on the adapter as
 * defaultBottomMargin and alternateBottomMargin. In the luxury template, a tall image may also
 * have its minimum zoom capped so that it fits between reserved top and bottom bands. All views
 * and the adapter are reached through the ImageEventListener given at construction, and the method
 * must run after the views have been measured.
 */
package com.ralsavex.base.imagepreviewer.luxury

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.service.DeviceUtil
import app.service.ServiceLocator
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import java.lang.reflect.Method
import kotlin.math.max
import rx.functions.Action1

class ImageSizeCallback(private val listener: ImageEventListener) : Action1<IntArray> {

    override fun call(size: IntArray) {
        // Zero sizes from an undecodable file fall back to a 1000x1000 square, which makes
        // newHeight equal to the view width.
        val imageWidth = if (size[0] > 0) size[0] else 1000
        val imageHeight = if (size[1] > 0) size[1] else 1000
        // Example: a 1080-wide view and a 2000x4000 image give 1080 * 4000 / 2000 = 2160.
        var newHeight = (listener.imageView.measuredWidth * imageHeight * 1f / imageWidth).toInt()
        if (listener.adapter.pager.isLuxuryTemplate()) {
            // The top reserve is 64 plus the navigation bar height; the bottom reserve is 40 plus
            // the tip view height, both converted by densityConverter.
            val topCanUseHeight = ServiceLocator.densityConverter
                .toPx(64f) + (ServiceLocator.deviceChecker as DeviceUtil).navigationBarHeight()
            val bottomCanUseHeight = ServiceLocator.densityConverter.toPx(40f) + listener.tipView.measuredHeight
            // The larger reserve is taken off both ends, so the usable band stays centered; for
            // example, a 2000-high view with reserves of 200 and 150 gives 1600.
            val maxUseHeight = listener.imageView.measuredHeight - 2 * max(topCanUseHeight, bottomCanUseHeight)
            // 宽长图处理
            if (newHeight > maxUseHeight) {
                listener.imageView.setMinimumScaleType(3)
                // The minimum scale becomes band height over image height, so fully zooming out
                // fits the band; for example, 1600 / 4000 = 0.4.
                listener.imageView.setMinScale(1f * maxUseHeight / imageHeight)
                try {
                    // Calls the library's declared reset(boolean) with false through reflection;
                    // any failure is only printed, and the invalidate and layout request below
                    // still run.
                    val method: Method = SubsamplingScaleImageView::class.java.getDeclaredMethod(
                        "reset",
                        Boolean::class.javaPrimitiveType
                    )
                    method.isAccessible = true
                    method.invoke(listener.imageView, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                listener.imageView.invalidate()
                listener.imageView.requestLayout()
            }
            // 标签位置确定
            if (listener.tipView.visibility == View.VISIBLE) {
                // The tip sits 20 plus its own height above the lower edge of the image area,
                // which is the capped band when clamped and the fitted height otherwise.
                if (newHeight > maxUseHeight) {
                    val bottomMargin = (listener.imageView.measuredHeight - maxUseHeight) / 2
                    listener.adapter.defaultBottomMargin = (
                        bottomMargin - (
                            ServiceLocator.densityConverter
                                .toPx(20f) + listener.tipView.measuredHeight
                            )
                        )
                } else {
                    // Example: a 2000-high view and a newHeight of 1200 leave 400 below the image,
                    // before the tip's offset is subtracted.
                    val bottomMargin = (listener.imageView.measuredHeight - newHeight) / 2
                    listener.adapter.defaultBottomMargin = (
                        bottomMargin - (
                            ServiceLocator.densityConverter
                                .toPx(20f) + listener.tipView.measuredHeight
                            )
                        )
                }
                val lp = listener.tipView.layoutParams as ConstraintLayout.LayoutParams
                // The margin computed above is stored on the adapter first, then applied to the
                // tip view.
                lp.bottomMargin = listener.adapter.defaultBottomMargin
                listener.tipView.requestLayout()
            }
        } else {
            // 底部布局位置确定
            if (listener.bottomLayout != null && listener.bottomLayout.visibility == View.VISIBLE) {
                // This is the gap under the centered image minus 60, clamped so it is never below
                // 130.
                listener.adapter.alternateBottomMargin = ((listener.imageView.measuredHeight - newHeight) / 2) - ServiceLocator.densityConverter.toPx(60f)
                if (listener.adapter.alternateBottomMargin < ServiceLocator.densityConverter.toPx(130f)) {
                    listener.adapter.alternateBottomMargin = ServiceLocator.densityConverter.toPx(130f)
                }
                val lp = listener.bottomLayout.layoutParams as ConstraintLayout.LayoutParams
                lp.bottomMargin = listener.adapter.alternateBottomMargin
                listener.bottomLayout.requestLayout()
            }
            // 标签位置确定
            if (listener.tipView.visibility == View.VISIBLE) {
                // With both side tips visible the floor is 64, otherwise 36; a value under either
                // floor jumps to 157, not to the floor itself.
                if (listener.leftTipView.visibility == View.VISIBLE && listener.rightTipView.visibility == View.VISIBLE) {
                    listener.adapter.defaultBottomMargin = ((listener.imageView.measuredHeight - newHeight) / 2) - ServiceLocator.densityConverter.toPx(35f)
                    if (listener.adapter.defaultBottomMargin < ServiceLocator.densityConverter.toPx(64f)) {
                        listener.adapter.defaultBottomMargin = ServiceLocator.densityConverter.toPx(157f)
                    }
                } else {
                    listener.adapter.defaultBottomMargin = ((listener.imageView.measuredHeight - newHeight) / 2) - ServiceLocator.densityConverter.toPx(35f)
                    if (listener.adapter.defaultBottomMargin < ServiceLocator.densityConverter.toPx(36f)) {
                        listener.adapter.defaultBottomMargin = ServiceLocator.densityConverter.toPx(157f)
                    }
                }
                val lp = listener.tipView.layoutParams as ConstraintLayout.LayoutParams
                // The index UI type adds 5 to the applied margin only; the adapter keeps the
                // unadjusted value.
                if (listener.adapter.pager.isIndexUiType()) {
                    lp.bottomMargin = listener.adapter.defaultBottomMargin + ServiceLocator.densityConverter.toPx(5f)
                } else {
                    lp.bottomMargin = listener.adapter.defaultBottomMargin
                }
                listener.tipView.requestLayout()
            }
            // 标签显示
            if (listener.labelLayout != null && listener.labelLayout.tag != null &&
                "1" != listener.adapter.pager.topUiType && !listener.adapter.pager.isLuxuryTemplate()
            ) {
                // The label area is shown only when its tag is set and topUiType is not "1".
                val lp = listener.labelLayout.layoutParams as ViewGroup.MarginLayoutParams
                // The label spans from 15 below the head bar down to 15 above the image's top
                // edge; headBar must be non-null, or the !! throws.
                lp.topMargin = listener.adapter.pager.headBar!!.bottom + ServiceLocator.densityConverter.toPx(15f)
                lp.height = (listener.imageView.measuredHeight - newHeight) / 2 - lp.topMargin - ServiceLocator.densityConverter.toPx(15f)
                listener.labelLayout.visibility = View.VISIBLE
                listener.labelLayout.requestLayout()
            }
            if (listener.extraView != null && listener.extraView.visibility == View.VISIBLE) {
                val lp = listener.extraView.layoutParams as ViewGroup.MarginLayoutParams
                // Places the extra view so that its bottom edge meets the top edge of the centered
                // image.
                lp.topMargin = (listener.imageView.measuredHeight - newHeight) / 2 - listener.extraView.measuredHeight
                listener.extraView.requestLayout()
            }
        }
    }
}
