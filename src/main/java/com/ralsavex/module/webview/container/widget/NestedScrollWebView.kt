/*
 * A WebView that acts as an AndroidX nested scrolling child, so an enclosing parent can take or
 * receive vertical drag and fling distance. onTouchEvent offers each move to the parent first,
 * hands the WebView a copy of the event shifted by nestedOffsetY, and then reports the consumed
 * and unconsumed distance. On a fast enough lift, startFlingYVelocity runs the OverScroller as a
 * non-touch nested scroll, and computeScroll feeds its per-frame deltas to the parent until it
 * stops. Every method begins with a PatchProxy check and returns its result when supported.
 * Overscroll is passed on to an optional listener.
 */
package com.ralsavex.module.webview.container.widget

import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.webkit.WebView
import android.widget.OverScroller
import androidx.core.view.NestedScrollingChild3
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import kotlin.math.abs

/**
 * 内部嵌套滑动webview
 */
open class NestedScrollWebView(context: Context) : WebView(context),
    NestedScrollingChild3 {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Raw screen Y of the previous event; raw coordinates do not change when a parent moves this
     * view, so drag deltas are not distorted by that movement.
     */
    private var lastRawY = 0

    /**
     * Null between gestures: obtained on the first event that finds it missing, and released by
     * recycleVelocityTracker on ACTION_UP or ACTION_CANCEL.
     */
    private var velocityTracker: VelocityTracker? = null

    /**
     * Holds the link to the nested scrolling parent. It must be declared before the init block,
     * which sets isNestedScrollingEnabled and so reaches this helper.
     */
    private val childHelper = NestedScrollingChildHelper(this)

    /**
     * Reused on each ACTION_MOVE; index 1 receives the Y pixels the parent takes in
     * dispatchNestedPreScroll.
     */
    private val consumedScroll = intArrayOf(0, 0);

    /**
     * Receives how far this view moved in its window during a dispatch; its Y is added to
     * nestedOffsetY.
     */
    private val offsetInWindow = intArrayOf(0, 0);

    /**
     * What the parent has taken so far in this drag, plus this view's move in the window that
     * came with it (a parent that moves the view already shifts later events); every event's copy
     * is shifted by it. Reset at ACTION_DOWN.
     */
    private var nestedOffsetY = 0

    /**
     * Runs the fling that follows a lift; its positions are only reported to the parent, in
     * computeScroll.
     */
    private lateinit var scroller: OverScroller

    /**
     * Scaled for screen density by ViewConfiguration; a lift at or below the minimum starts no
     * fling, and the measured speed is capped at the maximum.
     */
    private var minFlingVelocity = 0

    private var maxFlingVelocity = 0

    /**
     * Scroller Y at the previous frame, so computeScroll can turn absolute positions into deltas.
     * It is set to scrollY when a fling starts and back to 0 when the fling ends.
     */
    private var lastFlingY = 0

    private var overScrolledListener: OverScrolledListener? = null

    init {
        // childHelper refuses to start a nested scroll while this is off, so without it no parent
        // would ever be found.
        isNestedScrollingEnabled = true
        scroller = OverScroller(this.context)
        val configuration = ViewConfiguration.get(this.context);
        minFlingVelocity = configuration.scaledMinimumFlingVelocity
        maxFlingVelocity = configuration.scaledMaximumFlingVelocity
    }

    /**
     * Returns the tracker to the pool and clears the field, so the next gesture obtains a fresh
     * one.
     */
    fun recycleVelocityTracker() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11845, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /**
     * Drives the fling frame by frame. Each frame reports the change in scroller Y to the parent
     * as a non-touch nested scroll without moving this view itself, and posts another frame while
     * the scroller runs.
     */
    override fun computeScroll() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11848, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.computeScroll()
        if (scroller.computeScrollOffset()) {
            val currY = scroller.currY
            val dally: Int = currY - lastFlingY
            if (dally != 0) {
                // At the top, every pixel goes to the parent as unconsumed, whichever the
                // direction.
                if (scrollY == 0) {
                    dispatchNestedScroll(0, 0, 0, dally, null, ViewCompat.TYPE_NON_TOUCH)
                } else {
                    val nextY = scrollY + dally
                    var unConsumed = 0
                    var consumed = dally
                    // E.g. scrollY 10, dally -30: nextY is -20, so 20 pixels past the top go
                    // unconsumed and consumed becomes -10, the distance back to the top.
                    if (nextY < 0) {
                        unConsumed = nextY
                        consumed = 0 - scrollY
                    }
                    dispatchNestedScroll(0, consumed, 0, unConsumed, null, ViewCompat.TYPE_NON_TOUCH)
                }
            }
            lastFlingY = currY
            // Schedules the next frame so computeScroll runs again while the scroller is active.
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // Once the scroller stops, this ends the non-touch scroll begun in
            // startFlingYVelocity, and lastFlingY is reset for the next fling.
            if (hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
                stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
            }
            lastFlingY = 0
        }
    }


    /**
     * This and the other nested scrolling overrides only forward to childHelper when PatchProxy
     * does not answer; the helper finds the parent and keeps the bookkeeping.
     */
    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        // Booleans enter the PatchProxy argument array as a Byte of 1 or 0.
        val changeQuicklyLog = arrayOf<Any?>(velocityX, velocityY, (if (consumed) 1 else 0).toByte())
        val result: PatchProxyResult = PatchProxy.proxy(changeQuicklyLog, this, changeQuickRedirect, false, 11865, arrayOf<Class<*>>(Float::class.java, Float::class.java, Boolean::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        val changeQuicklyLog = arrayOf<Any?>(velocityX, velocityY)
        val result: PatchProxyResult = PatchProxy.proxy(changeQuicklyLog, this, changeQuickRedirect, false, 11864, arrayOf<Class<*>>(Float::class.java, Float::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        val changeQuicklyLog = arrayOf<Any?>(dx, dy, consumed, offsetInWindow)
        val result: PatchProxyResult = PatchProxy.proxy(changeQuicklyLog, this, changeQuickRedirect, false, 11856, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, IntArray::class.java, IntArray::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean {
        val changeQuickLog = arrayOf<Any?>(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
        val result: PatchProxyResult = PatchProxy.proxy(changeQuickLog, this, changeQuickRedirect, false, 11853, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, IntArray::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
    }

    override fun hasNestedScrollingParent(): Boolean {
        val changeQuickLog = arrayOfNulls<Any>(0)
        val result: PatchProxyResult = PatchProxy.proxy(changeQuickLog, this, changeQuickRedirect, false, 11860, arrayOf<Class<*>>(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return childHelper.hasNestedScrollingParent()
    }

    override fun isNestedScrollingEnabled(): Boolean {
        val changeQuickLog = arrayOfNulls<Any>(0)
        val result: PatchProxyResult = PatchProxy.proxy(changeQuickLog, this, changeQuickRedirect, false, 11852, arrayOf<Class<*>>(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return childHelper.isNestedScrollingEnabled
    }

    /**
     * Runs the WebView's own overscroll handling first, then passes the same values to the
     * listener set through setOnOverScrolled, if there is one.
     */
    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        val changeQuickLog = arrayOf<Any?>(scrollX, scrollY, (if (clampedX) 1 else 0).toByte(), (if (clampedY) 1 else 0).toByte())
        if (PatchProxy.proxy(changeQuickLog, this, changeQuickRedirect, false, 11850, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Boolean::class.java, Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        if (overScrolledListener != null) {
            overScrolledListener?.onOverScrolled2(scrollX, scrollY, clampedX, clampedY)
        }
    }

    /**
     * The WebView receives a copy of the event, shifted by what a parent consumed during the drag
     * or what was passed on past the top.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val changeQuickLog = arrayOf<Any?>(event)
        var dy = 0
        var consumed = 0
        val result: PatchProxyResult = PatchProxy.proxy(changeQuickLog, this, changeQuickRedirect, false, 11849, arrayOf<Class<*>>(MotionEvent::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Obtains a tracker when none exists, unless this second PatchProxy check answers; the !!
        // uses below depend on this step having run.
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11844, arrayOf<Class<*>>(), Void.TYPE).isSupported && velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        // Works on a copy so the caller's event keeps its coordinates; each path recycles the copy
        // once super.onTouchEvent has used it.
        val vt = MotionEvent.obtain(event)
        // The reset must come before the shift on the next line, so a new gesture starts
        // unshifted.
        if (event.action == MotionEvent.ACTION_DOWN) nestedOffsetY = 0
        vt.offsetLocation(0f, nestedOffsetY.toFloat())
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastRawY = event.rawY.toInt()
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
                velocityTracker!!.addMovement(vt)
                // A touch stops a running fling. After abortAnimation, the next computeScroll
                // finds the scroller finished and ends the non-touch nested scroll.
                scroller.computeScrollOffset();
                if (!scroller.isFinished) {
                    scroller.abortAnimation();
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val rawY = event.rawY.toInt()
                // Positive when the finger moves up, the direction in which scrollY grows; e.g.
                // lastRawY 500 and rawY 480 give y 20.
                var y = lastRawY - rawY
                if (dispatchNestedPreScroll(0, y, consumedScroll, offsetInWindow)) {
                    // Shifts the copy back by the parent's share so the WebView does not scroll
                    // those pixels too, on this event and the rest of the drag.
                    vt.offsetLocation(0f, consumedScroll[1].toFloat());
                    nestedOffsetY += consumedScroll[1] + offsetInWindow[1]
                    // Only the rest is left for this view; e.g. y 20 with 12 taken by the parent
                    // leaves 8.
                    y -= consumedScroll[1]
                }
                // Stored after the pre-scroll so the next delta is measured from this event,
                // whatever the parent took.
                lastRawY = rawY

                // 在顶部时全部交给父布局；越过顶部的部分作为未消费距离交给父布局
                var unConsumed = 0
                if (scrollY == 0) {
                    // consumed below then comes to 0.
                    unConsumed = y
                } else {
                    // E.g. scrollY 15, y -40: nextY -25, unconsumed -25, and the copy is shifted
                    // back by 25 so the WebView only gets 15.
                    val nextY = scrollY + y
                    if (nextY < 0) {
                        unConsumed = nextY
                        vt.offsetLocation(0f, unConsumed.toFloat())
                    }
                }
                // With the example above, y -40 minus unConsumed -25 gives consumed -15.
                consumed = y - unConsumed
                velocityTracker!!.addMovement(vt)
                val ret = super.onTouchEvent(vt);
                vt.recycle()
                // Reports after the WebView has handled the move, then returns, so the shared call
                // below never sees this copy, which is already recycled.
                dispatchNestedScroll(0, consumed, 0, unConsumed, offsetInWindow)
                return ret
            }
            MotionEvent.ACTION_UP -> {
                // Gives velocity in pixels per second, capped at maxFlingVelocity.
                velocityTracker!!.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                val initialVelocity: Int = velocityTracker!!.yVelocity.toInt()
                if (abs(initialVelocity) > minFlingVelocity) {
                    // Negated because content scrolls opposite to the finger: a flick up reads
                    // yVelocity -3000, which becomes a fling of 3000 that raises scrollY.
                    dy = -initialVelocity;
                    startFlingYVelocity(dy);
                }
                // 手指抬起--要停止嵌套滑动
                stopNestedScroll()
                recycleVelocityTracker()
            }
            MotionEvent.ACTION_CANCEL -> {
                // Ends the touch nested scroll like ACTION_UP, but starts no fling.
                stopNestedScroll()
                recycleVelocityTracker()
            }
        }
        // ACTION_DOWN, ACTION_UP, ACTION_CANCEL and any other action reach the WebView here,
        // shifted by nestedOffsetY.
        val handled = super.onTouchEvent(vt);
        vt.recycle()
        return handled
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (enabled) 1 else 0).toByte()), this, changeQuickRedirect, false, 11851, arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        childHelper.isNestedScrollingEnabled = enabled
    }

    /**
     * Takes a non-null listener, so a listener set here can be replaced but not removed through
     * this method.
     */
    fun setOnOverScrolled(overScrolledListener: OverScrolledListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(overScrolledListener), this, changeQuickRedirect, false, 11846, arrayOf<Class<*>>(OverScrolledListener::class.java), Void.TYPE).isSupported) {
            return
        }
        this.overScrolledListener = overScrolledListener
    }

    override fun startNestedScroll(axes: Int): Boolean {
        val changeQuicklyLog = arrayOf<Any?>(axes)
        val result: PatchProxyResult = PatchProxy.proxy(changeQuicklyLog, this, changeQuickRedirect, false, 11862, arrayOf<Class<*>>(Integer.TYPE), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return childHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 11858, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        childHelper.stopNestedScroll()
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean {
        val changeQuicklyLog = arrayOf<Any?>(dx, dy, consumed, offsetInWindow, type)
        val result: PatchProxyResult = PatchProxy.proxy(changeQuicklyLog, this, changeQuickRedirect, false, 11857, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, IntArray::class.java, IntArray::class.java, Integer.TYPE), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int): Boolean {
        val changeQuicklyLog = arrayOf<Any?>(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)
        val result: PatchProxyResult = PatchProxy.proxy(changeQuicklyLog, this, changeQuickRedirect, false, 11854, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, IntArray::class.java, Integer.TYPE), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)
    }

    override fun hasNestedScrollingParent(type: Int): Boolean {
        val changeQuicklyLog = arrayOf<Any?>(type)
        val result: PatchProxyResult = PatchProxy.proxy(changeQuicklyLog, this, changeQuickRedirect, false, 11861, arrayOf<Class<*>>(Integer.TYPE), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return childHelper.hasNestedScrollingParent(type)
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        val changeQuicklyLog = arrayOf<Any?>(axes, type)
        val result: PatchProxyResult = PatchProxy.proxy(changeQuicklyLog, this, changeQuickRedirect, false, 11863, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }

        return childHelper.startNestedScroll(axes, type)
    }

    override fun stopNestedScroll(type: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(type), this, changeQuickRedirect, false, 11859, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        childHelper.stopNestedScroll(type)
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int, consumed: IntArray) {
        if (PatchProxy.proxy(arrayOf<Any?>(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed), this, changeQuickRedirect, false, 11855, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, IntArray::class.java, Integer.TYPE, IntArray::class.java), Void.TYPE).isSupported) {
            return
        }
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed)
    }

    /**
     * Starts the fling as a non-touch nested scroll so computeScroll can report its frames to the
     * parent.
     */
    private fun startFlingYVelocity(velocityY: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(velocityY), this, changeQuickRedirect, false, 11847, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
        // The Y bounds span the whole Int range, so the scroller itself clamps nothing vertically;
        // the top is handled where computeScroll splits the deltas.
        scroller.fling(scrollX, scrollY, 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        // Because lastFlingY starts at scrollY, the first computeScroll delta is measured from the
        // current position.
        lastFlingY = scrollY
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Receives the values from onOverScrolled after the WebView's own handling.
     */
    interface OverScrolledListener {
        fun onOverScrolled2(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean)
    }
}
