/*
 * Schedules popups across position slots: queued PopupMessages are shown one per position, and the
 * static messageMap records which message occupies each position, with null meaning free. Showing
 * a message records it in messageMap and then runs its callback. The owner later calls
 * pollMessageForPosition to free the slot, which shows the queue head if it can, and then
 * showNextPositionMessage fills the other free positions. Messages marked isTargetShow wait in the
 * queue until their parent activity resumes, when the lifecycle callback hands them to
 * showTargetPopupMessage. Most methods first defer to PatchProxy when changeQuickRedirect is set.
 */
package app.popup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.log.Logger
import app.AppContext
import app.service.activity.ActivityCallbackRegistry
import app.service.ServiceLocator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.ref.WeakReference

class PopupWindowManager private constructor() {
    /**
     * Built on first access through getQueue; the patch proxy can supply the queue instead.
     */
    private val queue = lazy {
        val quickRedirect = changeQuickRedirect
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 16147, arrayOf<Class<Any>?>(), Any::class.java)
            if (proxy.isSupported) {
                return@lazy proxy.result as PopupMessageQueue
            }
            val proxy2 = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 16146, arrayOf<Class<Any>?>(), PopupMessageQueue::class.java)
            if (proxy2.isSupported) {
                return@lazy proxy2.result as PopupMessageQueue
            }
        }
        PopupMessageQueue()
    }
    private val tagFormat = "PopupWindowManager ->%s"

    var enabled = true

    /**
     * Registered with the application in init. Only onActivityResumed does work, passing the
     * resumed activity to showTargetPopupMessage; the other callbacks only consult the patch
     * proxy.
     */
    private val activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val quickRedirect = changeQuickRedirect
            if (quickRedirect != null) {
                val proxy = PatchProxy.proxy(arrayOf<Any?>(activity, savedInstanceState), this, quickRedirect, false, 16136, arrayOf<Class<*>>(Activity::class.java, Bundle::class.java), Void.TYPE)
                if (proxy.isSupported) {
                    return
                }
            }
        }

        override fun onActivityStarted(activity: Activity) {
            val quickRedirect = changeQuickRedirect
            if (quickRedirect != null) {
                val proxy = PatchProxy.proxy(arrayOf<Any>(activity), this, quickRedirect, false, 16137, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
                if (proxy.isSupported) {
                    return
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {
            val quickRedirect = changeQuickRedirect
            if (quickRedirect != null) {
                val proxy = PatchProxy.proxy(arrayOf<Any>(activity), this, quickRedirect, false, 16138, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
                if (proxy.isSupported) {
                    return
                }
            }
            showTargetPopupMessage(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            val quickRedirect = changeQuickRedirect
            if (quickRedirect != null) {
                val proxy = PatchProxy.proxy(arrayOf<Any>(activity), this, quickRedirect, false, 16139, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
                if (proxy.isSupported) {
                    return
                }
            }
        }

        override fun onActivityStopped(activity: Activity) {
            val quickRedirect = changeQuickRedirect
            if (quickRedirect != null) {
                val proxy = PatchProxy.proxy(arrayOf<Any>(activity), this, quickRedirect, false, 16140, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
                if (proxy.isSupported) {
                    return
                }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            val quickRedirect = changeQuickRedirect
            if (quickRedirect != null) {
                val proxy = PatchProxy.proxy(arrayOf<Any>(activity, outState), this, quickRedirect, false, 16141, arrayOf<Class<*>>(Activity::class.java, Bundle::class.java), Void.TYPE)
                if (proxy.isSupported) {
                    return
                }
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            val quickRedirect = changeQuickRedirect
            if (quickRedirect != null) {
                val proxy = PatchProxy.proxy(arrayOf<Any>(activity), this, quickRedirect, false, 16142, arrayOf<Class<*>>(Activity::class.java), Void.TYPE)
                if (proxy.isSupported) {
                    return
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Static, so it is shared by every caller of the class. A key with a null value is a free
         * position. A missing key also reads as free in isPositionShowing, but
         * showNextPositionMessage never matches it.
         */
        val messageMap: HashMap<Int, PopupMessage?> = HashMap()
        /**
         * The synchronized lazy runs its initializer once, so concurrent first readers of instance
         * share one manager, and the lifecycle callbacks are registered once.
         */
        val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val quickRedirect = changeQuickRedirect
            if (quickRedirect != null) {
                val proxy = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 16145, arrayOf<Class<Any>?>(), Any::class.java)
                if (proxy.isSupported) {
                    return@lazy proxy.result as PopupWindowManager
                }
                val proxy2 = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 16144, arrayOf<Class<Any>?>(), PopupWindowManager::class.java)
                if (proxy2.isSupported) {
                    return@lazy proxy2.result as PopupWindowManager
                }
            }
            PopupWindowManager()
        }
        /**
         * Reading this first is what constructs the manager and registers the lifecycle callbacks,
         * so no target-show message is shown on resume before instance has been read.
         */
        val instance: PopupWindowManager
            get() {
                val quickRedirect = changeQuickRedirect
                if (quickRedirect != null) {
                    val proxy = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 16143, arrayOf<Class<Any>?>(), PopupWindowManager::class.java)
                    if (proxy.isSupported) {
                        return proxy.result as PopupWindowManager
                    }
                }
                return instanceLazy.value
            }
    }

    init {
        // Each of these positions shows at most one popup at a time
        messageMap[10] = null
        messageMap[11] = null
        messageMap[12] = null
        messageMap[13] = null
        messageMap[14] = null
        messageMap[15] = null
        // From here on, every activity resume in the application reaches showTargetPopupMessage.
        AppContext.Holder.instance.application().registerActivityLifecycleCallbacks(
                activityLifecycleCallbacks
        )
    }

    fun getQueue(): PopupMessageQueue {
        val quickRedirect = changeQuickRedirect
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 16124, arrayOf<Class<Any>?>(), PopupMessageQueue::class.java)
            if (proxy.isSupported) {
                return proxy.result as PopupMessageQueue
            }
        }
        return queue.value
    }

    fun isPositionShowing(position: Int): Boolean {
        val quickRedirect = changeQuickRedirect
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(arrayOf<Any>(position), this, quickRedirect, false, 16129, arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!
            ), Boolean::class.java)
            if (proxy.isSupported) {
                return proxy.result as Boolean
            }
        }
        // Example: with messageMap {10 -> m, 11 -> null}, position 10 gives true and 11 gives
        // false. An absent key such as 16 gives false because get returns null, and position 0 is
        // always false.
        return position != 0 &&
                messageMap[position] != null
    }

    fun showNextPositionMessage() {
        val quickRedirect = changeQuickRedirect
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 16132, arrayOf<Class<Any>?>(), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
        }
        // A showing popup at position 14 or of type 1 blocks all other positions
        var hasUnlimitedGeneralPosition = false
        // The patch proxy can answer the blocking check itself; without it, the scan below
        // inspects only the messages currently shown.
        val quickRedirect2 = changeQuickRedirect
        val proxy2 = if (quickRedirect2 != null) {
            PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect2, false, 16130, arrayOf<Class<Any>?>(), Boolean::class.java)
        } else {
            null
        }
        if (proxy2 != null && proxy2.isSupported) {
            hasUnlimitedGeneralPosition = (proxy2.result as Boolean)
        } else {
            // Stops at the first shown message that sits at position 14 or has type 1; null
            // entries are free slots and are skipped.
            for (entry in messageMap.entries) {
                val message: PopupMessage? = entry.value
                if (message == null) continue
                if (message.position == 14) {
                    hasUnlimitedGeneralPosition = true
                    break
                }
                val type = message.popupType
                if (type != null && type == 1) {
                    hasUnlimitedGeneralPosition = true
                    break
                }
            }
        }
        // Returning here leaves every queued message in place until such a popup's position is
        // freed through pollMessageForPosition.
        if (hasUnlimitedGeneralPosition) {
            return
        }
        // Walks the queue from the head, so earlier messages win a free position. Example: queue
        // [A@10, B@10, C@11] with all slots free shows A, keeps B because showing A filled
        // position 10, then shows C.
        val queueIador = getQueue().iterator()
        while (queueIador.hasNext()) {
            val message = queueIador.next()
            // A message whose position is not a key in messageMap never matches here, so it can
            // leave the queue only as the head in pollMessageForPosition.
            for (entry in messageMap.entries) {
                if (message.position == entry.key && entry.value == null) {
                    val type = message.popupType
                    // Position 14, type 1 and target-show messages are skipped here and stay queued.
                    // They leave only as the queue head, through pollMessageForPosition or
                    // showTargetPopupMessage.
                    if (type != null && type == 1 || message.position == 14 || message.isTargetShow) {
                        continue
                    }
                    // Removal goes through the iterator so the queue walk can continue.
                    // showPopupWindow only replaces the value of an existing key, which leaves the
                    // map's structure unchanged, and the break then leaves the entry loop.
                    queueIador.remove()
                    Logger.d(
                            tagFormat,
                            "nextDiffPositionMessage:$message.position "
                    )
                    showPopupWindow(message)
                    break
                }
            }
        }
    }

    /**
     * Called when the popup at position closes: it frees that slot, then considers only the queue
     * head.
     */
    fun pollMessageForPosition(position: Int) {
        val quickRedirect = changeQuickRedirect
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(arrayOf<Any>(position), this, quickRedirect, false, 16126, arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!
            ), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
        }
        // Freeing comes first so that, if the head is for this same position, isPositionShowing
        // below already sees it as free.
        removeCurrentMessageForPosition(position)
        Logger.d(
                tagFormat,
                "pollMessage size: " + getQueue().size
        )
        val message = getQueue().peekMessage()
        if (message != null) {
            Logger.d(
                    tagFormat,
                    "pollMessage show desc: " + null + "----priority:" + 0L + " position:" + message.position + " isShowPopupMessageForPosition:" + isPositionShowing(
                            message.position
                    )
            )
            // Example: position 12 is freed and the head is at 12 and not target-show, so the head
            // is shown at 12 and showNextPositionMessage fills other free slots. If the head's
            // position is still occupied, or the head waits for its activity, it stays queued and
            // this call shows nothing else.
            if (!isPositionShowing(message.position) && !message.isTargetShow) {
                getQueue().remove(message)
                showPopupWindow(message)
                showNextPositionMessage()
            } else {
                Logger.d(
                        tagFormat,
                        "pollMessage: isShowPopupMessageForPosition $message"
                )
            }
        }
    }

    private fun removeCurrentMessageForPosition(position: Int) {
        val quickRedirect = changeQuickRedirect
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(arrayOf<Any>(position), this, quickRedirect, false, 16134, arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!
            ), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
        }
        // put also creates the key when it was missing, so the position becomes a slot that
        // showNextPositionMessage can fill.
        messageMap.put(position, null)
        Logger.d(
                tagFormat,
                "removeCurrentMessageForPosition: $position"
        )
    }

    /**
     * Expects a message already taken out of the queue. A target-show message returns here
     * untouched, because only showTargetPopupMessage shows those.
     */
    fun showPopupWindow(message: PopupMessage) {
        val quickRedirect = changeQuickRedirect
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(arrayOf<Any>(message), this, quickRedirect, false, 16131, arrayOf<Class<*>>(
                    PopupMessage::class.java
            ), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
        }
        if (message.isTargetShow) {
            return
        }
        // A message queued without an activity is bound to the one current at show time. The cast
        // throws ClassCastException if activityProvider is not an ActivityCallbackRegistry.
        if (message.parent == null) {
            message.apply {
                parent = WeakReference((ServiceLocator.activityProvider as ActivityCallbackRegistry).currentActivity())
            }
        }
        // Recorded before the callback runs, so anything the callback triggers already sees this
        // position as showing.
        putCurrentPopupMessage(message)
        message.getCallback().run()
        Logger.d(
                tagFormat,
                "showPopupWindow:$message"
        )
    }

    private fun putCurrentPopupMessage(
            message: PopupMessage
    ) {
        val quickRedirect = changeQuickRedirect
        if (quickRedirect != null) {
            val proxy = PatchProxy.proxy(arrayOf<Any>(message), this, quickRedirect, false, 16133, arrayOf<Class<*>>(
                    PopupMessage::class.java
            ), Void.TYPE)
            if (proxy.isSupported) {
                return
            }
        }
        // Overwrites any message already recorded for the same position.
        messageMap.put(message.position, message)
        Logger.d(
                tagFormat,
                "putCurrentPopupMessage: " + message.position + " popupMessage: " + message
        )
    }

    /**
     * Runs on each activity resume. It shows the queue head only when the head is target-show,
     * bound to this activity and its position is free.
     */
    private fun showTargetPopupMessage(activity: Activity?) {
        if (!com.meituan.robust.PatchProxy.proxy(
                        arrayOf<Any?>(activity),
                        this,
                        changeQuickRedirect,
                        false,
                        16127,
                        arrayOf<Class<*>?>(
                                Activity::class.java
                        ),
                        Void.TYPE
                ).isSupported
        ) {
            if (activity != null) {
                val message = getQueue().peekMessage()
                // After the activity is collected, get() returns null and never equals the resumed
                // activity, so such a message stays at the head.
                if (message != null && message.isTargetShow && message.parent != null && !isPositionShowing(
                                message.position
                        )
                        && message.parent!!.get() == activity
                ) {
                    Logger.d(
                            tagFormat,
                            "showTargetPopupMessage: $message"
                    )
                    getQueue().remove(message)
                    // Records and runs the message directly, because showPopupWindow would return
                    // early for a target-show message; the parent is already set, and
                    // showNextPositionMessage is not called afterwards.
                    putCurrentPopupMessage(message)
                    message.getCallback().run()
                }
            }
        }
    }
}
