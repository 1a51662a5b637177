// Stands in for PullToRefreshBase of the old Android-PullToRefresh library, which the app carries
// renamed and no registry serves. A LinearLayout holding the header, the refreshable view (made
// by the subclass) and the footer; the header sits above the top (negative padding) and is
// pulled into view by scrolling. It keeps the touch fields and the state machine the subclass's
// own touch handling drives: setState(REFRESHING) calls onFinishPull, which calls the refresh
// listener; onRefreshComplete() resets and scrolls back.
package com.ralsavex.uilib.pulltorefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ui.refresh.lottie.LottieRefreshHeader;
import ui.refresh.lottie.NotificationBuilder;

/**
 * Unlike the library's PullToRefreshBase, this base overrides neither onInterceptTouchEvent nor
 * onTouchEvent. A pull therefore starts only when the subclass tracks the touch and calls setState
 * itself.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, FINISH_REFRESH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnSmoothScrollListener {
        void onSmoothScrollStarted();

        void onSmoothScrollFinished();
    }

    protected float lastMotionX, lastMotionY, initialMotionX, initialMotionY;
    protected boolean isBeingDragged = false;
    protected int touchSlop;
    protected Mode mode = Mode.PULL_FROM_START;
    protected Mode currentMode = Mode.PULL_FROM_START;
    protected State state = State.RESET;
    protected State previousState = State.RESET;
    protected boolean scrollingWhileRefreshingEnabled = false;
    protected boolean filterTouchEvents = true;
    protected boolean showViewWhileRefreshing = true;
    protected boolean layoutVisibilityChangesEnabled = true;
    protected NotificationBuilder headerLayout;
    protected NotificationBuilder footerLayout;
    protected OnRefreshListener<T> onRefreshListener;
    protected OnRefreshListener2<T> onRefreshListener2;

    private final T refreshableView;
    private ValueAnimator scroller;

    /**
     * The library reads its ptr attributes, such as the mode and the loading-layout style, from
     * attrs here. This stub passes attrs only to createRefreshableView, so mode and the other
     * flags keep their field defaults, and both loading layouts are always LottieRefreshHeader.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        headerLayout = new LottieRefreshHeader(context, Mode.PULL_FROM_START, getPullToRefreshScrollDirection(), null);
        footerLayout = new LottieRefreshHeader(context, Mode.PULL_FROM_END, getPullToRefreshScrollDirection(), null);
        int wrap = LayoutParams.WRAP_CONTENT, match = LayoutParams.MATCH_PARENT;
        addView(headerLayout, vertical ? new LayoutParams(match, wrap) : new LayoutParams(wrap, match));
        addView(wrapper, new LayoutParams(match, match, 1f));
        addView(footerLayout, vertical ? new LayoutParams(match, wrap) : new LayoutParams(wrap, match));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final boolean isPullToRefreshEnabled() {
        return mode.permitsPullToRefresh();
    }

    /** Ends a refresh: back to RESET, which scrolls the header away. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    protected boolean isReadyForPull() {
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    protected final int getHeaderSize() {
        return headerLayout.getContentSize();
    }

    protected final int getFooterSize() {
        return footerLayout.getContentSize();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // the header and footer sit just outside the view until pulled in
        int header = getHeaderSize(), footer = getFooterSize();
        boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        int left = vertical ? 0 : -header, top = vertical ? -header : 0;
        int right = vertical ? 0 : -footer, bottom = vertical ? -footer : 0;
        if (getPaddingLeft() != left || getPaddingTop() != top || getPaddingRight() != right || getPaddingBottom() != bottom) {
            setPadding(left, top, right, bottom);
        }
    }

    public void setState(State state, final boolean... params) {
        previousState = this.state;
        this.state = state;
        switch (state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPrepare();
                break;
            case RELEASE_TO_REFRESH:
                (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onFinishPull(params.length > 0 && params[0]);
                break;
            default:
                break;
        }
    }

    /** The pull has started (state PULL_TO_REFRESH). */
    protected void onPrepare() {
    }

    /** The refresh starts: the layouts show it and the listener is called. */
    protected void onFinishPull(boolean doScroll) {
        // In the library, onRefreshing calls the refresh listener only once the scroll to the
        // header or footer has finished, or at once when doScroll is false, and it scrolls to 0
        // when showViewWhileRefreshing is off. Here the listener always runs before any scroll
        // starts, and showViewWhileRefreshing is never read.
        if (mode.showHeaderLoadingLayout()) {
            headerLayout.refreshing();
        }
        if (mode.showFooterLoadingLayout()) {
            footerLayout.refreshing();
        }
        callRefreshListener();
        if (doScroll) {
            smoothScrollTo(currentMode == Mode.PULL_FROM_END ? getFooterSize() : -getHeaderSize());
        }
    }

    protected void onReset() {
        isBeingDragged = false;
        layoutVisibilityChangesEnabled = true;
        headerLayout.reset();
        footerLayout.reset();
        smoothScrollTo(0);
    }

    /** Follows the finger (overridden by the subclass). */
    protected void onPullEvent() {
    }

    protected final void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    protected final void setHeaderScroll(int value) {
        if (getPullToRefreshScrollDirection() == Orientation.VERTICAL) {
            scrollTo(0, value);
        } else {
            scrollTo(value, 0);
        }
    }

    protected final void smoothScrollTo(int scrollValue) {
        smoothScrollTo(scrollValue, null);
    }

    protected final void smoothScrollTo(int scrollValue, final OnSmoothScrollListener listener) {
        if (scroller != null) {
            scroller.cancel();
        }
        int from = getPullToRefreshScrollDirection() == Orientation.VERTICAL ? getScrollY() : getScrollX();
        if (from == scrollValue) {
            if (listener != null) {
                listener.onSmoothScrollFinished();
            }
            return;
        }
        scroller = ValueAnimator.ofInt(from, scrollValue).setDuration(200);
        scroller.addUpdateListener(a -> setHeaderScroll((Integer) a.getAnimatedValue()));
        scroller.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onSmoothScrollStarted();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onSmoothScrollFinished();
                }
            }
        });
        scroller.start();
    }
}
