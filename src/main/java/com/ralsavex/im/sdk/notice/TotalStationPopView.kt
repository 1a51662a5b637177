/*
 * Shows a notice popup over an activity, built either from the view the optional factory returns
 * or, when it returns nothing, from a default layout filled with the title, content and image of
 * infoVo. Both ways the view gets a touch listener, and only the default layout also gets a click
 * listener. The gesture detector turns a long upward fling into slideOut. slideOut animates the
 * view up out of sight, then detaches it and clears PopupHolder.currentPopup, the popup state it
 * shares with other code.
 */
package com.ralsavex.im.sdk.notice

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.service.ServiceLocator
import app.notice.popup.DismissIfVisibleTask
import app.notice.popup.PopupClickListener
import app.notice.popup.PopupFactory
import app.notice.popup.PopupHolder
import app.notice.popup.PopupTouchListener
import image.display.ImageLoadHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.ralsavex.im.sdk.R

@SuppressLint("ViewConstructor")
class TotalStationPopView(
    @JvmField val activity: Activity,
    @JvmField val infoVo: TotalStationInfoVo,
    @JvmField val viewProvider: PopupFactory?
) : ConstraintLayout(activity) {

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    /**
     * Distance of 20dp in pixels that a fling must travel upward before the popup is dismissed; it
     * is declared before init, so it is set by the time later initializers run.
     */
    @JvmField
    val offsetPx = ServiceLocator.dimensionUtil.dpToPx(20f)

    init {
        // INVISIBLE, unlike GONE, still takes part in layout, so the view gets measured and
        // slideOut can use measuredHeight.
        visibility = View.INVISIBLE
        // A null factory or a null result both fall back to the default layout below.
        val viewFromProvider = viewProvider?.createView(this, infoVo)
        if (viewFromProvider == null) {
            LayoutInflater.from(context).inflate(R.layout.imnotice_menu_total_station_pop, this)
            val headPic = findViewById<SimpleDraweeView>(R.id.dialog_url)!!
            val textTitle = findViewById<TextView>(R.id.content_title)!!
            val content = findViewById<TextView>(R.id.content_text)!!
            // With no title, the content may use two lines; with no content, the title may; if
            // both are empty, both views are hidden.
            if (infoVo.title.isNullOrEmpty()) {
                textTitle.visibility = View.GONE
                content.maxLines = 2
            } else {
                textTitle.text = infoVo.title
            }
            if (infoVo.content.isNullOrEmpty()) {
                content.visibility = View.GONE
                textTitle.maxLines = 2
            } else {
                content.text = infoVo.content
            }
            val hierarchy = headPic.hierarchy
            val placeId = infoVo.placeId
            // A placeId of 0 means no placeholder, so the drawee keeps its layout default.
            if (placeId != 0) {
                hierarchy.setPlaceholderImage(placeId)
            }
            val headPicUrl = infoVo.pic
            // With a null pic only the placeholder is shown; any non-null string is parsed as a
            // Uri.
            if (null != headPicUrl) {
                ImageLoadHelper.setUriNoAutoPlay(headPic, Uri.parse(headPicUrl))
            }
            // The click listener is added only here, so a view from the factory gets just the
            // touch listener below.
            setOnClickListener(PopupClickListener(this))
        } else {
            addView(viewFromProvider)
        }
        setOnTouchListener(PopupTouchListener(this))
    }

    @JvmField
    val dismissTask = DismissIfVisibleTask(this)

    @JvmField
    val gestureDetector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
        // Only the vertical drop counts and velocity is ignored: at 3 px per dp offsetPx is 60, so
        // a move from y=300 to y=200 (100 > 60) dismisses. The result is true even when nothing
        // happens, and a null start event never dismisses.
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // an upward fling longer than offsetPx slides the popup out
            if (e1 != null && e1.y - e2.y > offsetPx) {
                slideOut()
            }
            return true
        }
    })

    fun slideOut() {
        // Moves the view from its resting place to minus its own height, which puts it just above
        // its top edge; a view measured at 0 height does not visibly move.
        val animation = ObjectAnimator.ofFloat(this, "translationY", 0f, -measuredHeight.toFloat())
            .setDuration(500L)
        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            // The view is removed only if its parent is a ViewGroup, and the shared popup
            // reference is cleared after it.
            override fun onAnimationEnd(animation: Animator) {
                (parent as? ViewGroup)?.removeView(this@TotalStationPopView)
                PopupHolder.currentPopup = null
            }

            // A cancel clears the shared reference but does not remove the view itself.
            override fun onAnimationCancel(animation: Animator) {
                PopupHolder.currentPopup = null
            }

            override fun onAnimationStart(animation: Animator) {}
        })
        animation.start()
    }
}
