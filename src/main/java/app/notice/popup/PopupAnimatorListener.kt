/*
 * Makes the popup visible as soon as an animation starts; repeat, end and cancel do nothing, so
 * visibility stays as set.
 */
package app.notice.popup

import android.animation.Animator
import android.view.View
import com.ralsavex.im.sdk.notice.TotalStationPopView

class PopupAnimatorListener(private val popup: TotalStationPopView) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        popup.setVisibility(View.VISIBLE)
    }
}
