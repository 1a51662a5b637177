/*
 * Handles touch gestures for a pull-to-refresh container, with separate handling while a refresh
 * is running. On each touch event, updateHeaderState sorts the header into a HeaderState from the
 * scroll offset and the refresh status. onInterceptTouchEvent uses that state to decide whether to
 * take the gesture from the child. onTouchEvent then scrolls the header through onPullEvent, snaps
 * it with smoothScrollTo, or turns the event into a fresh ACTION_DOWN so tracking restarts. The
 * motion fields inherited from the base class (initialMotionX/Y, lastMotionX/Y, isBeingDragged)
 * are shared by these methods and re-anchored on every ACTION_DOWN. Most methods first call
 * PatchProxy.proxy and, when it reports isSupported, use its result instead of running their own
 * body.
 */
package com.ralsavex.uilib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import app.log.Logger;

/**
 * Base PullToRefresh Modified class
 */
public abstract class PullToRefreshBaseFix<T extends View> extends PullToRefreshBase<T> {
    /**
     * Static handle passed to each PatchProxy.proxy call below; no shown code assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     *  刷新时，头部的显示模式
     */
    public HeaderState headerState;

    /**
     * 按下时的scrollY，便于记录移动中的偏移量
     */
    public int initialScrollY = 0;

    /**
     * Time in milliseconds of the last ACTION_DOWN seen by onInterceptTouchEvent, which later
     * compares elapsed time against 100 or 200 ms on up or cancel to tell a tap from a hold.
     */
    public long touchDownTime = 0;

    /**
     * Optional and may be null; every call site checks for null before calling onHeaderPull,
     * onFooterPull or onPullReset.
     */
    public OnPullListener pullListener;

    /**
     * Simple name of the runtime subclass, so log lines name the concrete view rather than this
     * base class.
     */
    public final String TAG = this.getClass().getSimpleName();

    /**
     * Only forwards to the base constructor; headerState stays null until the first touch or reset
     * calls updateHeaderState.
     */
    public PullToRefreshBaseFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 头部View被显示并且scrollY小于0。
     */
    public final boolean isHeaderVisible() {
        boolean result;
        // When the proxy reports the call as handled, its boxed result is returned and the check
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16374, new
                Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            result = (Boolean) proxyResult.result;
            return result;
        }
        // A negative scrollY means the container is scrolled toward the header, and isShown also
        // requires the header to be visible on screen. Example: scrollY -30 with a shown header
        // gives true; scrollY 0 gives false.
        result = headerLayout.isShown() && getScrollY() < 0;
        return result;
    }

    /**
     * 计算最新的scroll模式
     */
    public final void updateHeaderState() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16381, new Class[]{},
                void.class).isSupported) {
            return;
        }
        // The previous state is kept only for the log line at the end.
        HeaderState lastMode = headerState;
        // At the very start of the content with the header out of view and a refresh running, the
        // state counts as FULLY_HIDE. Otherwise the scroll offset decides between FULLY_SHOW, SHOW
        // and HIDE.
        if (isReadyForPullStart() && !isHeaderVisible()) {
            if (isRefreshing()) {
                headerState = HeaderState.HEADER_FULLY_HIDE;
            } else {
                headerState = HeaderState.HEADER_NOT_REFRESHING;
            }
        } else if (isRefreshing()) {
            // The result answers whether the header is pulled out by at least its full height.
            boolean result;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16375, new
                    Class[]{}, boolean.class);
            if (proxyResult.isSupported) {
                result = (Boolean) proxyResult.result;
            } else {
                // Example: with a header 120 px high, scrollY -130 gives 130 >= 120, so the state
                // is FULLY_SHOW; scrollY -60 falls through to SHOW or HIDE.
                result = (Math.abs(getScrollY()) >= getHeaderSize());
            }
            if (result) {
                headerState = HeaderState.HEADER_FULLY_SHOW;
            } else {
                if (isHeaderVisible()) {
                    headerState = HeaderState.HEADER_SHOW;
                } else {
                    // Refreshing, with the header neither out by its full height nor visible.
                    headerState = HeaderState.HEADER_HIDE;
                }
            }
        } else {
            // Every non-refreshing case ends in HEADER_NOT_REFRESHING, whichever branch it takes;
            // the other four states occur only while refreshing.
            headerState = HeaderState.HEADER_NOT_REFRESHING;
        }
        Logger.log(TAG + " -> updateScrollMode lastMode:" + lastMode + " newMode:" + headerState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 16377, new
                Class[]{MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The stored last motion position is used here, so diff is the movement since the last
        // recorded point, not since the previous event.
        final float newY = event.getY();
        final float newX = event.getX();
        final float diff;

        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                diff = newX - lastMotionX;
                break;

            case VERTICAL:
            default:
                diff = newY - lastMotionY;
                break;
        }

        // Compares against the raw value of MotionEvent.ACTION_MOVE. On a move toward the start
        // (down or right) while the content is at its start, the disallow flag is cleared so this
        // container may intercept again even after a child asked it not to.
        if (2 == event.getAction()) {
            if (diff > 0 && isReadyForPullStart()) {
                requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onPrepare() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16386, new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Only delegates to the base class.
        super.onPrepare();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 16378, new
                Class[]{MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Logs the action, drag flag, header state, refresh status and scroll offset for every
        // event that reaches this method.
        Logger.log(TAG + " ------------------------------ onInterceptTouchEvent: " + getActionName
                        (event)
                        + " " + isBeingDragged + " " + headerState + " " + isRefreshing() + " " + getScrollY());

        // With pull-to-refresh disabled, the child receives every event.
        if (!isPullToRefreshEnabled()) {
            return false;
        }

        final int action = event.getAction();

        // Up and cancel end any drag. The return value decides whether the child still sees the
        // up, and so whether it can register a tap.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            //MotionEvent.ACTION_UP被拦截的情况
            if (headerState == null) {
                // With no state yet, intercept unless the touch was a tap: under 10 px on both
                // axes and lifted within 100 ms. Example: moved 3 px and 4 px and lifted after 80
                // ms gives false, so the child gets the up; the same touch lifted after 150 ms
                // gives true.
                return !(Math.abs(initialMotionX - event.getX()) < 10
                        && Math.abs(initialMotionY - event.getY()) < 10)
                        || System.currentTimeMillis() - touchDownTime >= 100;
            }
            switch (headerState) {
                case HEADER_HIDE:
                    // With the header partly hidden during a refresh, the up always goes to the
                    // child.
                    return false;
                case HEADER_NOT_REFRESHING:
                    // When no refresh is running, only the hold time counts: anything held over
                    // 200 ms is taken, whatever the distance.
                    return System.currentTimeMillis() - touchDownTime > 200;
                default:
                    // The same tap rule as the null case above.
                    return !(Math.abs(initialMotionX - event.getX()) < 10
                            && Math.abs(initialMotionY - event.getY()) < 10)
                            || System.currentTimeMillis() - touchDownTime >= 100;
            }
        }

        if (action != MotionEvent.ACTION_DOWN) {
            // Once a drag has started, every later event stays with this view.
            if (isBeingDragged) {
                return true;
            }

            if (action == MotionEvent.ACTION_MOVE) {
                // 更新头模式，再决定是否拦截
                updateHeaderState();
                // With scrolling during a refresh turned off, the child gets no moves while
                // refreshing.
                if (!scrollingWhileRefreshingEnabled) {
                    if (isRefreshing()) {
                        return true;
                    }
                }

                final float y = event.getY();
                final float x = event.getX();
                final float newY;
                final float newX;
                final float diff;
                final float oppositeDiff;
                final float absDiff;

                // diff is the movement along the scroll axis since the last recorded point;
                // oppositeDiff is the movement across it.
                switch (getPullToRefreshScrollDirection()) {
                    case HORIZONTAL:
                        newX = x;
                        newY = y;
                        diff = newX - lastMotionX;
                        oppositeDiff = newY - lastMotionY;
                        break;

                    case VERTICAL:
                    default:
                        newX = x;
                        newY = y;
                        diff = newY - lastMotionY;
                        oppositeDiff = newX - lastMotionX;
                        break;
                }
                absDiff = Math.abs(diff);

                // True when the movement along the scroll axis outweighs the movement across it,
                // whichever axis that is. Example in vertical mode: dy 12 and dx 5 gives true.
                final boolean horizontalMoved = absDiff > Math.abs(oppositeDiff);
                // Under filterTouchEvents, moves that go mostly across the scroll axis stay with
                // the child in every refreshing state.
                switch (headerState) {
                    case HEADER_SHOW:
                        if (filterTouchEvents && !horizontalMoved) {
                            return false;
                        } else {
                            return true;
                        }
                    case HEADER_FULLY_SHOW:
                        if (filterTouchEvents && !horizontalMoved) {
                            return false;
                        } else {
                            return true;
                        }
                    // Re-anchors the last motion so the next move is measured from here. Only
                    // moves toward the start (diff >= 0) are taken; moves toward the end go to the
                    // child.
                    case HEADER_FULLY_HIDE:
                        if (filterTouchEvents && !horizontalMoved) {
                            return false;
                        }
                        Logger.logf("%s -> onInterceptTouchEvent ACTION_MOVE 刷新时手指上滑 %f", TAG, diff);
                        lastMotionY = newY;
                        lastMotionX = newX;
                        isBeingDragged = false;
                        return diff >= 0;
                    // The usual start of a pull: the finger must travel beyond touchSlop along the
                    // axis, and the content must be ready for a pull.
                    case HEADER_NOT_REFRESHING:
                        if (isReadyForPull()) {
                            if (absDiff > touchSlop && (!filterTouchEvents || horizontalMoved)) {
                                // A start pull needs at least 1 px toward the start and a header
                                // layout; an end pull needs at least 1 px toward the end and a
                                // footer layout.
                                if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                                    // Re-anchors the initial position at the point where slop was
                                    // crossed, so onPullEvent measures the pull from here rather
                                    // than from the down.
                                    lastMotionY = initialMotionY = event.getY();
                                    lastMotionX = initialMotionX = event.getX();
                                    isBeingDragged = true;
                                    // In BOTH mode, the gesture is committed to a single direction
                                    // for its duration.
                                    if (mode == Mode.BOTH) {
                                        currentMode = Mode.PULL_FROM_START;
                                        Logger.logf("%s -> onInterceptTouchEvent: mCurrentMode = Mode.PULL_FROM_START", TAG);
                                    }
                                    Logger.logf("%s -> onInterceptTouchEvent: C1", TAG);
                                } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                                    // Same re-anchoring as for the start pull.
                                    lastMotionY = initialMotionY = event.getY();
                                    lastMotionX = initialMotionX = event.getX();
                                    isBeingDragged = true;
                                    if (mode == Mode.BOTH) {
                                        currentMode = Mode.PULL_FROM_END;
                                        Logger.logf("%s -> onInterceptTouchEvent: mCurrentMode = Mode.PULL_FROM_END", TAG);
                                    }
                                    Logger.logf("%s -> onInterceptTouchEvent: C2", TAG);
                                }
                            }
                        } else {
                            Logger.logf("%s -> onInterceptTouchEvent: D1", TAG);
                        }
                        // Falls through to the final return: true if a pull began here, otherwise
                        // false.
                        break;
                    case HEADER_HIDE:
                    default:
                        // With the header partly hidden during a refresh, moves stay with the
                        // child.
                        return false;
                }
            }
        } else {
            // On ACTION_DOWN, record the start point and the scroll offset (which onPullEvent uses
            // as the base for SHOW and FULLY_SHOW), clear the drag flag, classify the header and
            // stamp the time. The down itself is never intercepted because isBeingDragged is false
            // here.
            lastMotionY = initialMotionY = event.getY();
            lastMotionX = initialMotionX = event.getX();
            initialScrollY = getScrollY();
            isBeingDragged = false;
            updateHeaderState();
            touchDownTime = System.currentTimeMillis();
        }

        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 16379, new
                Class[]{MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Logger.log(TAG + " -> ------------------------------ onTouchEvent: " + getActionName(event)
                + " " + isBeingDragged + " " + headerState + " " + isRefreshing() + " " + getScrollY());
        if (!isPullToRefreshEnabled()) {
            Logger.log(TAG + " -> onTouchEvent: !isPullToRefreshEnabled()");
            return false;
        }
        // Consumes the event but does nothing with it, so the child stays frozen during a refresh.
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            Logger.log(TAG + " -> onTouchEvent: !mScrollingWhileRefreshingEnabled && isRefreshing()");
            return true;
        }
        // A down that touches a screen edge is declined.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            Logger.log(TAG + " -> onTouchEvent: event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0");
            return false;
        }
        // Every event updates the last motion point before the switch, so onPullEvent sees the
        // current finger position. diff is the total movement since the initial point; for
        // example, initialMotionY 100 and event y 250 gives diff 150.
        lastMotionY = event.getY();
        lastMotionX = event.getX();
        float diff;
        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                diff = lastMotionX - initialMotionX;
                break;
            case VERTICAL:
            default:
                diff = lastMotionY - initialMotionY;
                break;
        }
        float absDiff = Math.abs(diff);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.log(TAG + " -> onTouchEvent: ACTION_DOWN " + isReadyForPull());
                // Claim the down only when no refresh is running and the content is ready for a
                // pull, so later moves reach this view.
                if (headerState == HeaderState.HEADER_NOT_REFRESHING && isReadyForPull()) {
                    Logger.log(TAG + " -> onTouchEvent: isReadyForPull()");
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Reclassify on every move, because onPullEvent and scrollTo change scrollY
                // between events.
                updateHeaderState();
                Logger.log(TAG + " -> onTouchEvent ACTION_MOVE: " + isBeingDragged + " " + headerState);
                switch (headerState) {
                    case HEADER_HIDE:
                        Logger.log(TAG + " -> onTouchEvent ACTION_MOVE HEADER_HIDE re-dispatch");
                        // The move is rewritten in place to ACTION_DOWN and dispatched at once,
                        // restarting tracking through onInterceptTouchEvent from the current
                        // position; that dispatch's result is returned.
                        event.setAction(MotionEvent.ACTION_DOWN);
                        return dispatchTouchEvent(event);
                    case HEADER_SHOW:
                        // While the header is still visible, the move scrolls it.
                        if (isHeaderVisible()) {
                            onPullEvent();
                        } else {
                            Logger.logf(TAG, "onTouchEvent ACTION_MOVE HEADER_FULLY_SHOW-INVISIBLE");
                            // Snaps back to scroll 0, then restarts the gesture with a posted
                            // copy.
                            scrollTo(0, 0);
                            // 事件重新分发
                            final MotionEvent copy = MotionEvent.obtain(event);
                            this.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;
                                public transient NBSRunnableInspect nbsInspect = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    // nbsInspect brackets run with preRunMethod and sufRunMethod,
                                    // on both the proxied path and the normal path.
                                    if (nbsInspect != null) {
                                        nbsInspect.preRunMethod();
                                    }
                                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16390,
                                            new Class[]{}, void.class).isSupported) {
                                        if (nbsInspect != null) {
                                            nbsInspect.sufRunMethod();
                                        }
                                        return;
                                    }
                                    // Turning the copy into a down makes dispatchTouchEvent
                                    // restart tracking from this point.
                                    copy.setAction(MotionEvent.ACTION_DOWN);
                                    dispatchTouchEvent(copy);
                                    if (nbsInspect != null) {
                                        nbsInspect.sufRunMethod();
                                    }
                                }
                            });
                        }
                        break;
                    case HEADER_FULLY_SHOW:
                    case HEADER_FULLY_HIDE:
                        // Fully hidden: only a move toward the start scrolls the header, and the
                        // gesture is restarted in either direction.
                        if (headerState == HeaderState.HEADER_FULLY_HIDE) {
                            if (diff > 0) {
                                onPullEvent();
                            }
                            Logger.log(TAG + " -> onTouchEvent ACTION_MOVE HEADER_FULLY_HIDE re-dispatch");
                            final MotionEvent copy = MotionEvent.obtain(event);
                            this.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;
                                public transient NBSRunnableInspect nbsInspect = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    if (nbsInspect != null) {
                                        nbsInspect.preRunMethod();
                                    }
                                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16389,
                                            new Class[]{}, void.class).isSupported) {
                                        if (nbsInspect != null) {
                                            nbsInspect.sufRunMethod();
                                        }
                                        return;
                                    }
                                    // Same restart as in the HEADER_SHOW case.
                                    copy.setAction(MotionEvent.ACTION_DOWN);
                                    dispatchTouchEvent(copy);
                                    if (nbsInspect != null) {
                                        nbsInspect.sufRunMethod();
                                    }
                                }
                            });
                        } else {
                            // Fully shown: only a move of zero or toward the end scrolls the
                            // header back, and the gesture is then restarted.
                            if (diff <= 0) {
                                onPullEvent();
                            }
                            Logger.logf(TAG, "onTouchEvent ACTION_MOVE HEADER_FULLY_SHOW re-dispatch");
                            final MotionEvent copy = MotionEvent.obtain(event);
                            this.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;
                                public transient NBSRunnableInspect nbsInspect = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    if (nbsInspect != null) {
                                        nbsInspect.preRunMethod();
                                    }
                                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16391,
                                            new Class[]{}, void.class).isSupported) {
                                        if (nbsInspect != null) {
                                            nbsInspect.sufRunMethod();
                                        }
                                        return;
                                    }
                                    copy.setAction(MotionEvent.ACTION_DOWN);
                                    dispatchTouchEvent(copy);
                                    if (nbsInspect != null) {
                                        nbsInspect.sufRunMethod();
                                    }
                                }
                            });
                        }
                        break;
                    case HEADER_NOT_REFRESHING:
                        // isBeingDragged is only set by onInterceptTouchEvent, so this handles a
                        // pull that interception has already claimed.
                        if (isBeingDragged) {
                            // 头部不可见时上滑，事件作为按下重新分发
                            if (!isHeaderVisible() && !(diff >= 0)) {
                                final MotionEvent copy = MotionEvent.obtain(event);
                                // Here the copy is turned into a down before posting rather than
                                // inside the runnable.
                                copy.setAction(MotionEvent.ACTION_DOWN);
                                this.post(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;
                                    public transient NBSRunnableInspect nbsInspect = new NBSRunnableInspect();

                                    @Override
                                    public void run() {
                                        if (nbsInspect != null) {
                                            nbsInspect.preRunMethod();
                                        }
                                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16388,
                                                new Class[]{}, void.class).isSupported) {
                                            if (nbsInspect != null) {
                                                nbsInspect.sufRunMethod();
                                            }
                                            return;
                                        }
                                        dispatchTouchEvent(copy);
                                        if (nbsInspect != null) {
                                            nbsInspect.sufRunMethod();
                                        }
                                    }
                                });
                                // The header is not moved for this event; the posted down restarts
                                // tracking.
                                return true;
                            }
                            // A normal pull: the header follows the finger.
                            onPullEvent();
                            return true;
                        } else {
                            // Moves that were not claimed as a drag are declined.
                            return false;
                        }
                    default:
                        return false;
                }
                // Reached from SHOW, FULLY_SHOW and FULLY_HIDE, which consume the move.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Reclassify on release, then settle the header according to its state.
                updateHeaderState();
                Logger.log(TAG + " -> onTouchEvent UP_CANCEL: " + isBeingDragged + " " + headerState);
                switch (headerState) {
                    case HEADER_FULLY_HIDE:
                        // The header snaps fully open only if the finger travelled farther than
                        // the header's height toward the start. Example: with a header of 120,
                        // diff 150 scrolls to -120, while diff 90 leaves the scroll where it is.
                        if (absDiff > getHeaderSize() && diff > 0) {
                            smoothScrollTo(-getHeaderSize());
                        }
                        break;
                    case HEADER_SHOW:
                        if (absDiff > getHeaderSize() && diff > 0) {
                            smoothScrollTo(-getHeaderSize());
                        }
                        break;
                    case HEADER_FULLY_SHOW:
                        // When fully shown, any net movement toward the start snaps back to the
                        // full header height.
                        if (diff > 0) {
                            smoothScrollTo(-getHeaderSize());
                        }
                        break;
                    case HEADER_NOT_REFRESHING:
                        // isBeingDragged is cleared first so later events do not continue the
                        // finished pull.
                        if (isBeingDragged) {
                            Logger.log(TAG + " -> onTouchEvent UP_CANCEL B");
                            isBeingDragged = false;
                            // 正常松手
                            if (state == State.RELEASE_TO_REFRESH
                                    && (onRefreshListener != null || onRefreshListener2 != null)) {
                                // 此时已经到达有效滑动的距离
                                setState(State.REFRESHING, true);
                                // A refresh is only started when a pull reached RELEASE_TO_REFRESH
                                // and at least one refresh listener is set.
                                Logger.log(TAG + " -> onTouchEvent UP_CANCEL C");
                                return true;
                            } else if (isRefreshing()) {
                                // A refresh that is already running keeps the header fully open.
                                smoothScrollTo(-getHeaderSize());
                                Logger.log(TAG + " -> onTouchEvent UP_CANCEL D");
                                return true;
                            } else {
                                // 没有到达有效滑动范围。滚动会默认位置,取消刷新
                                setState(State.RESET);
                                Logger.log(TAG + " -> onTouchEvent UP_CANCEL E");
                                return true;
                            }
                        } else {
                            // Without a drag, return to scroll 0 and decline the event.
                            smoothScrollTo(0);
                            return false;
                        }
                    default:
                        // HIDE and any other state decline the release.
                        return false;
                }
                // Reached from FULLY_HIDE, SHOW and FULLY_SHOW, which consume the release.
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onFinishPull(boolean doScroll) {
        if (PatchProxy.proxy(new Object[]{new Byte(doScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                16384, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Each layout enabled by the mode switches to its refreshing look.
        if (mode.showHeaderLoadingLayout()) {
            headerLayout.refreshing();
        }
        if (mode.showFooterLoadingLayout()) {
            footerLayout.refreshing();
        }
        if (doScroll) {
            if (showViewWhileRefreshing) {
                // Both callbacks are empty, so completing the scroll triggers nothing further.
                OnSmoothScrollListener listener = new OnSmoothScrollListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSmoothScrollStarted() {
                        // Empty Implementation
                    }

                    @Override
                    public void onSmoothScrollFinished() {
                        // Empty Implementation
                    }
                };

                // The refresh listener runs before the scroll starts, not when it finishes.
                callRefreshListener();

                // MANUAL_REFRESH_ONLY and PULL_FROM_END scroll to the positive footer size to
                // reveal the footer; every other mode scrolls to minus the header size.
                switch (currentMode) {
                    case MANUAL_REFRESH_ONLY:
                    case PULL_FROM_END:
                        smoothScrollTo(getFooterSize(), listener);
                        break;
                    default:
                    case PULL_FROM_START:
                        smoothScrollTo(-getHeaderSize(), listener);
                        break;
                }
            } else {
                // When the view is not shown during a refresh, this path only scrolls back to 0
                // and does not call the refresh listener.
                smoothScrollTo(0);
            }
        } else {
            // Without scrolling, only the refresh listener runs.
            callRefreshListener();
        }
    }


    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16385, new Class[]{},
                void.class).isSupported) {
            return;
        }
        Logger.log(TAG + " -> --------------- onReset ---------------");
        // Clears the drag, re-enables layout visibility changes and resets both layouts before
        // notifying the listener.
        isBeingDragged = false;
        layoutVisibilityChangesEnabled = true;
        headerLayout.reset();
        footerLayout.reset();

        // Call Listener
        if (null != pullListener) {
            pullListener.onPullReset();
        }

        // Groups the three states that count as a refresh which has just ended.
        boolean isLastStateRefreshing = previousState == State.REFRESHING || previousState == State.MANUAL_REFRESHING
                || previousState == State.FINISH_REFRESH;
        if (isLastStateRefreshing) {
            Logger.log(TAG + " -> --------------- onReset isLastStateRefreshing ---------------");
            // This refreshes headerState, but every listed state scrolls back to 0, so the visible
            // result matches the else branch.
            updateHeaderState();
            switch (headerState) {
                case HEADER_HIDE:
                case HEADER_FULLY_HIDE:
                case HEADER_NOT_REFRESHING:
                    smoothScrollTo(0);
                    break;
                case HEADER_SHOW:
                case HEADER_FULLY_SHOW:
                    smoothScrollTo(0);
                    break;
                default:
                    break;
            }
        } else {
            smoothScrollTo(0);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (PatchProxy.proxy(new Object[]{new Byte(disallowIntercept ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 16376, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Delegates to the base class, then logs the flag.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        Logger.logf("%s -> requestDisallowInterceptTouchEvent %s", TAG, disallowIntercept);
    }

    @Override
    public void onPullEvent() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16380, new Class[]{},
                void.class).isSupported) {
            return;
        }
        final int newScrollValue;
        final int itemDimension;
        final float initialMotionValue, lastMotionValue;
        final float absDiff;

        // Picks the coordinate along the scroll axis, so the rest of the method is
        // axis-independent.
        switch (getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                initialMotionValue = initialMotionX;
                lastMotionValue = lastMotionX;
                break;
            case VERTICAL:
            default:
                initialMotionValue = initialMotionY;
                lastMotionValue = lastMotionY;
                break;
        }

        // PULL_FROM_END clamps the distance to zero or more; PULL_FROM_START keeps its sign, so
        // pulling down gives a negative value.
        switch (currentMode) {
            case PULL_FROM_END:
                absDiff = Math.max(initialMotionValue - lastMotionValue, 0);
                // Halving the finger distance gives the pull its resistance. Example: a finger
                // moving from 100 to 260 gives absDiff -160 and newScrollValue -80.
                newScrollValue = Math.round(absDiff / 2.0f);
                itemDimension = getFooterSize();
                break;
            case PULL_FROM_START:
            default:
                absDiff = initialMotionValue - lastMotionValue;
                newScrollValue = Math.round(absDiff / 2.0f);
                itemDimension = getHeaderSize();
                break;
        }

        int goToScroll = 0;
        if (headerState != null) {
            switch (headerState) {
                case HEADER_HIDE:
                    // Partly hidden: uses the halved distance as is.
                    goToScroll = newScrollValue;
                    break;
                case HEADER_SHOW:
                case HEADER_FULLY_SHOW:
                    Logger.log(TAG + " -> pullEvent HEADER_FULLY_SHOW or HEADER_SHOW " + initialScrollY);
                    // Offsets from the scroll at the down and caps the result at 0. Example:
                    // initialScrollY -120 with newScrollValue -40 gives -160; with +100 it gives
                    // -20; with +150 it gives 30, which is capped to 0.
                    goToScroll = initialScrollY + newScrollValue;
                    if (goToScroll > 0) {
                        goToScroll = 0;
                    }
                    break;
                case HEADER_FULLY_HIDE:
                    // Fully hidden: the scroll is held at a fixed -1.
                    goToScroll = -1;
                    break;
                case HEADER_NOT_REFRESHING:
                    // Not refreshing: only negative values pass, and pushes toward the end give 0.
                    goToScroll = newScrollValue > 0 ? 0 : newScrollValue;
                    break;
            }
        } else {
            // With no state yet, uses the halved distance as is.
            goToScroll = newScrollValue;
        }
        setHeaderScroll(goToScroll);

        Logger.log(TAG + " -> pullEvent newScrollValue:" + newScrollValue + " itemDimension:" + itemDimension + " concern:" + goToScroll);
        // Pull progress is reported only when there is movement and no refresh is running.
        if (newScrollValue != 0 && !isRefreshing()) {
            // Fraction of the header or footer size pulled out. Example: -80 with a header of 120
            // gives about 0.667. Because this is a float division, an itemDimension of 0 yields
            // Infinity rather than an exception.
            final float scale = (float) Math.abs(newScrollValue) / itemDimension;

            switch (currentMode) {
                case PULL_FROM_END:
                    footerLayout.onPull(scale);
                    if (null != pullListener) {
                        pullListener.onFooterPull(scale);
                    }
                    break;
                case PULL_FROM_START:
                default:
                    headerLayout.onPull(scale);
                    if (null != pullListener) {
                        pullListener.onHeaderPull(scale);
                    }
                    break;
            }

            // Check to see if the user has scrolled enough to change the state
            // of the View
            if ((state != State.PULL_TO_REFRESH) && (itemDimension >= Math.abs(newScrollValue))) {
                // Up to the item size the state is PULL_TO_REFRESH; beyond it the state is
                // RELEASE_TO_REFRESH, which onTouchEvent checks on release to start a refresh.
                // Example with a header of 120: 80 stays in PULL_TO_REFRESH, 130 switches to
                // RELEASE.
                setState(State.PULL_TO_REFRESH);
            } else if ((state == State.PULL_TO_REFRESH) && (itemDimension < Math.abs(newScrollValue))) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    public void setOnPullListener(OnPullListener listener) {
        // Replaces any earlier listener; passing null stops the callbacks.
        this.pullListener = listener;
    }

    @Override
    public void setState(State state, final boolean... params) {
        if (PatchProxy.proxy(new Object[]{state, params}, this, changeQuickRedirect, false, 16382,
                new Class[]{State.class, boolean[].class}, void.class).isSupported) {
            return;
        }
        // Delegates to the base class, forwarding the optional flags.
        super.setState(state, params);
    }

    public final String getActionName(MotionEvent event) {
        String result;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 16373, new
                Class[]{MotionEvent.class}, String.class);
        if (proxyResult.isSupported) {
            result = (String) proxyResult.result;
            return result;
        }
        // Maps the four main actions to names for logging; any other action value, including
        // pointer-indexed ones, is logged as its number.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                return "ACTION_MOVE";
            case MotionEvent.ACTION_UP:
                return "ACTION_UP";
            case MotionEvent.ACTION_DOWN:
                return "ACTION_DOWN";
            case MotionEvent.ACTION_CANCEL:
                return "ACTION_CANCEL";
            default:
                return String.valueOf(event.getAction());
        }
    }


    /**
     * 刷新时头部的显示状态
     * HEADER_HIDE：部分隐藏
     * HEADER_FULLY_HIDE：全部隐藏
     * HEADER_SHOW：部分显示
     * HEADER_FULLY_SHOW：全部显示
     * HEADER_NOT_REFRESHING：没有刷新状态
     */
    public enum HeaderState {
        /**
         * updateHeaderState sets exactly one of these: HEADER_NOT_REFRESHING whenever no refresh
         * is running, and the other four only during a refresh.
         */
        HEADER_HIDE, HEADER_FULLY_HIDE, HEADER_SHOW, HEADER_FULLY_SHOW, HEADER_NOT_REFRESHING;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * listener callback when pulling the header or footer
     */
    public interface OnPullListener {

        /**
         * The progress is the pulled distance divided by the header size; it goes past 1 beyond
         * the release point and is only sent while not refreshing.
         */
        void onHeaderPull(float progress);

        /**
         * The same ratio measured against the footer size, for pulls from the end.
         */
        void onFooterPull(float progress);

        /**
         * Called from onReset after the layouts are reset and before the scroll back.
         */
        void onPullReset();
    }
}
