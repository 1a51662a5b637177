/*
 * Handles the "contactPopup" message topic by showing a banner over the top activity and playing a
 * sound. handle gives Robust patches several chances to take over, then turns Data into a
 * TotalStationInfoVo, removes any banner PopupHolder still shows, adds a new TotalStationPopView,
 * slides it in and schedules its dismissal after 6000 ms. PopupHolder.currentPopup is the state
 * shared between messages, letting each new banner find and remove the last one. The sound plays
 * even when no banner is added, as long as a top activity was found.
 */
package com.ralsavex.im.sdk.notice

import android.animation.ObjectAnimator
import android.app.Activity
import android.view.ViewGroup
import android.view.ViewParent
import androidx.annotation.Keep
import app.message.dispatch.EventHandler
import app.notice.popup.PopupAnimatorListener
import app.notice.popup.PopupFactory
import app.notice.popup.PopupHolder
import app.notice.popup.SoundPlayer
import app.service.ResUtils
import app.service.DeviceUtil
import app.service.ServiceLocator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class ContactPopupNotify: EventHandler<ContactPopupNotify.Data>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Message payload; every field is nullable, and handle reads only title, content, pic and
     * jumpUrl.
     */
    @Keep
    class Data(
        val fromUid: String?,
        val title: String?,
        val content: String?,
        val pic: String?,
        val jumpUrl: String?,
        val businessCode: String?
    ) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Topic name returned to EventHandler for this handler.
     */
    override fun topic(): String {
        return "contactPopup"
    }

    /**
     * Each PatchProxy check below lets an installed patch replace a step; a supported result skips
     * that step, and the first three end handling entirely.
     */
    override fun handle(s: String, `object`: Data) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(s, `object`),
                this,
                changeQuickRedirect,
                false,
                5216,
                arrayOf<Class<*>>(
                    String::class.java,
                    Any::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Cast to a nullable type so the check below can stop on a missing payload.
        val data =
            `object` as Data?
        if (PatchProxy.proxy(
                arrayOf<Any?>(s, data),
                this,
                changeQuickRedirect,
                false,
                5212,
                arrayOf<Class<*>>(
                    String::class.java,
                    Data::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Returns when a patch takes over or data is null; nothing is shown or played then.
        if (PatchProxy.proxy(
                arrayOf<Any?>(data, null),
                Companion,
                changeQuickRedirect,
                false,
                5218,
                arrayOf<Class<*>>(Data::class.java, PopupFactory::class.java),
                Void.TYPE
            ).isSupported || data == null
        ) {
            return
        }
        // The app context is cast to ResUtils to reach the top activity and the package context;
        // with no activity in front, the message is dropped without a sound.
        val appContext = ServiceLocator.appContext as ResUtils
        val activity = appContext.getTopActivity() ?: return

        // A patch may supply the TotalStationInfoVo; otherwise it is built from data.
        val infoResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(data),
            TotalStationInfoVo.Companion,
            TotalStationInfoVo.changeQuickRedirect,
            false,
            5231,
            arrayOf<Class<*>>(Data::class.java),
            TotalStationInfoVo::class.java
        )
        val infoVo: TotalStationInfoVo? = if (infoResult.isSupported) {
            infoResult.result as TotalStationInfoVo?
        } else {
            val pic = data.pic
            // Without a picture the bundled private-letter icon is shown
            val iconUri = if (pic.isNullOrEmpty())
                "res://${appContext.getContext().packageName}/${R.drawable.imnotice_ic_private_letter}"
            else data.pic
            TotalStationInfoVo(
                "httpContactsMsg",
                data.title,
                data.content,
                iconUri,
                data.jumpUrl,
                R.drawable.imnotice_ic_private_letter
            )
        }

        val holder = PopupHolder
        // Two nested PopupHolder checks; only when neither is patched and infoVo is non-null is
        // the banner replaced.
        if (!PatchProxy.proxy(
                arrayOf<Any?>(activity, infoVo, null),
                holder,
                PopupHolder.changeQuickRedirect,
                false,
                5251,
                arrayOf<Class<*>>(
                    Activity::class.java,
                    TotalStationInfoVo::class.java,
                    PopupFactory::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(activity, infoVo, 2, 0L, null),
                    holder,
                    PopupHolder.changeQuickRedirect,
                    false,
                    5252,
                    arrayOf<Class<*>>(
                        Activity::class.java,
                        TotalStationInfoVo::class.java,
                        Int::class.java,
                        Long::class.java,
                        PopupFactory::class.java
                    ),
                    Void.TYPE
                ).isSupported && infoVo != null
            ) {
                // Remove the popup that is still on screen
                val currentView: ViewGroup? = PopupHolder.currentPopup
                if (currentView != null) {
                    val parent: ViewParent? = currentView.parent
                    // A popup with no parent is already detached, so nothing needs removing.
                    if (parent != null) {
                        val shownView = PopupHolder.currentPopup
                        if (shownView != null && !PatchProxy.proxy(
                                arrayOf<Any?>(),
                                shownView,
                                TotalStationPopView.changeQuickRedirect,
                                false,
                                5237,
                                arrayOf<Class<*>>(),
                                Void.TYPE
                            ).isSupported
                        ) {
                            // Cancel the old banner's pending auto-dismiss so it does not run
                            // after the view is removed.
                            shownView.removeCallbacks(shownView.dismissTask)
                        }
                        (parent as ViewGroup).removeView(PopupHolder.currentPopup)
                    }
                }
                // A new view is built for each message; only the latest one is kept in
                // PopupHolder.currentPopup.
                val view = TotalStationPopView(activity, infoVo, null)
                // Only a view not yet attached is added and animated.
                if (view.parent == null) {
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of its own
                    // content.
                    val params = ViewGroup.LayoutParams(-1, -2)
                    // With a translucent status bar the content starts at the screen top, so a top
                    // padding of the status bar height keeps the banner text below it.
                    if ((ServiceLocator.statusBarUtil as DeviceUtil).isTranslucentStatusBar(activity)) {
                        view.setPadding(0, (ServiceLocator.deviceUtil as DeviceUtil).getStatusBarHeight(), 0, 0)
                    }
                    // addContentView places the banner on top of the activity's existing content.
                    activity.addContentView(view, params)
                    // Stored so the next message can find and remove this banner.
                    PopupHolder.currentPopup = view
                    // A patch may take over the whole show step, including the 6000 ms dismissal.
                    if (!PatchProxy.proxy(
                            arrayOf<Any?>(6000L),
                            view,
                            TotalStationPopView.changeQuickRedirect,
                            false,
                            5232,
                            arrayOf<Class<*>>(Long::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        // Clears any earlier dismiss so only one is ever pending for this view.
                        view.removeCallbacks(view.dismissTask)
                        if (!PatchProxy.proxy(
                                arrayOf<Any?>(),
                                view,
                                TotalStationPopView.changeQuickRedirect,
                                false,
                                5236,
                                arrayOf<Class<*>>(),
                                Void.TYPE
                            ).isSupported
                        ) {
                            // Slide in from above; fall back to 70dp before the view is measured
                            val height = view.height
                            // For example an unmeasured view (height 0) starts at -dp2px(70) and a
                            // measured 180 px view starts at -180, both reaching 0 after 500 ms.
                            val animator = ObjectAnimator.ofFloat(
                                view,
                                "translationY",
                                -(if (height <= 0) ServiceLocator.dimenUtil.dp2px(70.0f) else height).toFloat(),
                                0.0f
                            ).setDuration(500L)
                            // The listener is given the view it animates.
                            animator.addListener(PopupAnimatorListener(view))
                            animator.start()
                        }
                        // Auto-dismiss after 6000 ms; a newer banner cancels it through
                        // removeCallbacks when replacing this one.
                        view.postDelayed(view.dismissTask, 6000L)
                    }
                }
            }
        }

        val soundPlayer = SoundPlayer
        // Two nested SoundPlayer patch checks, both for the "default" sound, guard playback.
        if (!PatchProxy.proxy(
                arrayOf<Any?>("default"),
                soundPlayer,
                SoundPlayer.changeQuickRedirect,
                false,
                5224,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            if (!PatchProxy.proxy(
                    arrayOf<Any?>("default"),
                    soundPlayer,
                    SoundPlayer.changeQuickRedirect,
                    false,
                    5225,
                    arrayOf<Class<*>>(String::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                try {
                    // A patch may supply the sound id; otherwise SoundPlayer.soundId.value is
                    // used.
                    val soundIdResult = PatchProxy.proxy(
                        arrayOf<Any?>(),
                        soundPlayer,
                        SoundPlayer.changeQuickRedirect,
                        false,
                        5223,
                        arrayOf<Class<*>>(),
                        Int::class.java
                    )
                    val soundId = if (soundIdResult.isSupported) soundIdResult.result as Int
                    else SoundPlayer.soundId.value
                    // Full volume on both channels, priority 0, no loop and normal rate 1.0.
                    soundPlayer.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f)
                } catch (e: Throwable) {
                    // Any failure while playing is printed and swallowed, so it never escapes
                    // handle.
                    e.printStackTrace()
                }
            }
        }
    }
}
