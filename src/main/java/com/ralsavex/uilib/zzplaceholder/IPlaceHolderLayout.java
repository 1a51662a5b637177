/*
 * Switches a frame between a content view and a placeholder that is inflated when first needed,
 * for loading, empty and error states. The show methods and setState all go through updateState.
 * updateState records the state and lets the subclass store text for it. It then moves views only
 * when the state crosses the SUCCESS boundary, always calls onStateChanged, and remembers
 * lastState. The placeholder is inflated from getLayoutId on the first switch to a non-success
 * state and passed to onPlaceHolderViewCreated. When contentParent is set, this layout takes the
 * content view's slot in that parent and gives it back on success; otherwise the content stays a
 * child of this frame.
 */
package com.ralsavex.uilib.zzplaceholder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.service.ServiceLocator;
import app.placeholder.PlaceHolderCallback;
import app.placeholder.PlaceHolderRetryListener;

/**
 * PlaceHolder布局的抽象，统一处理loading、空、错误等占位View与contentView之间的切换。
 * 用法、效果示例：{@link LottiePlaceHolderLayout}
 */
public abstract class IPlaceHolderLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Converted from dp once at class load and shared by every instance; LottiePlaceHolderLayout
     * applies it as the image area's top margin in each non-success state.
     */
    public static int placeHolderTopMargin = ServiceLocator.densityConverter.dpToPx(77.0F);
    public static int spacing = ServiceLocator.densityConverter.dpToPx(30.0F);
    public View placeHolderView;
    public View contentView;
    public ViewGroup contentParent;
    /**
     * Position in contentParent where this layout and the content view take turns, used with
     * contentLayoutParams so whichever view is swapped in gets the same slot and params.
     */
    public int contentIndex;
    public PlaceHolderState state = PlaceHolderState.SUCCESS;
    // 上次状态，防止状态未变更导致效果被重复调用。
    public PlaceHolderState lastState = null;
    public PlaceHolderCallback placeHolderCallback;

    // 是否已经渲染过占位view
    public boolean placeHolderInflated;
    /**
     * Only states in this array make isAvailableForClick return true; by default that is just
     * ERROR, so taps while loading or empty do not count.
     */
    public PlaceHolderState[] availableStates = new PlaceHolderState[]{PlaceHolderState.ERROR};

    public ViewGroup.LayoutParams contentLayoutParams;

    // 占位背景色
    public int placeHolderBackground = 0x00000000;

    /**
     * 状态
     */
    public enum PlaceHolderState {
        LOADING, // 加载中
        EMPTY, // 空白页
        FAILURE, // 失败
        ERROR, // 错误
        SUCCESS; // 成功，可显示子内容。

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public IPlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IPlaceHolderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示loading
     */
    public void showLoading() {
        // When the installed patch reports that it handles this call, its code runs instead and
        // the body is skipped; the same check opens most methods here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17265, new Class[0], void.class).isSupported) {
            return;
        }
        setInnerState(PlaceHolderState.LOADING);
    }

    /**
     * 显示error
     */
    public void showError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17262, new Class[0], void.class).isSupported) {
            return;
        }
        setInnerState(PlaceHolderState.ERROR);
    }

    public void showEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17263, new Class[0], void.class).isSupported) {
            return;
        }
        setInnerState(PlaceHolderState.EMPTY);
    }

    /**
     * 显示success
     */
    public void showSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17261, new Class[0], void.class).isSupported) {
            return;
        }
        setInnerState(PlaceHolderState.SUCCESS);
    }

    /**
     * 获取当前状态
     * @return 当前状态。
     */
    public PlaceHolderState getState() {
        return state;
    }

    /**
     * 设置当前状态，一般不要使用，除非在初始化时间点。
     * @param state 状态
     */
    @Deprecated
    public void setState(PlaceHolderState state) {
        setInnerState(state);
    }

    private void setInnerState(PlaceHolderState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 17257, new Class[]{PlaceHolderState.class}, void.class).isSupported) {
            return;
        }
        // Passes null text; LottiePlaceHolderLayout then keeps whatever text is already stored for
        // the state.
        updateState(state, null);
    }

    /**
     * 抽象方法，在状态变更时业务会执行对应的逻辑，如显示动画等。该方法置于{@code updateState}的执行结尾。
     * @param state 实施后的状态。
     */
    public abstract void onStateChanged(PlaceHolderState state);

    /**
     * 抽象方法，用于初始化placeHolderView视图，如各种findViewById。
     * @param placeHolderView 占位View。
     */
    public abstract void onPlaceHolderViewCreated(View placeHolderView);

    /**
     * 设置状态指示文本。
     */
    public abstract void updateStateText(PlaceHolderState state, String text);

    /**
     * 获取PlaceHolderLayout布局文件id。
     * @return 占位layout id.
     */
    public abstract int getLayoutId();

    /**
     * 布局是否在可点击的有效状态。
     *
     * @return 当前状态是否满足【可点击】
     */
    public boolean isAvailableForClick() {
        // Compares by identity in order; an empty array makes every state unclickable.
        for (int i = 0; i < availableStates.length; i++) {
            PlaceHolderState availableState = availableStates[i];
            if (this.state == availableState) {
                return true;
            }
        }
        return false;
    }

    public final void removeFromParent(View child) {
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 17273, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Detaching first is needed because ViewGroup.addView throws if the child still has a
        // parent; null views and views without a parent are left alone.
        if (child != null && child.getParent() != null) {
            ((ViewGroup)child.getParent()).removeView(child);
        }
    }

    /**
     * 更新状态，处理占位View与contentView的切换。
     * @param state 状态
     * @param text 状态对应的文案
     */
    public final void updateState(PlaceHolderState state, String text) {
        if (PatchProxy.proxy(new Object[]{state, text}, this, changeQuickRedirect, false, 17258, new Class[]{PlaceHolderState.class, String.class}, void.class).isSupported) {
            return;
        }
        // The state is stored before the text hook and the view switch, so subclass hooks and
        // click listeners see the new value. The check below parses as (lastState == SUCCESS) !=
        // (state == SUCCESS): views move on the first call or when crossing the SUCCESS boundary.
        // For example, LOADING to ERROR gives false != false, so nothing moves and only
        // onStateChanged updates the placeholder; ERROR to SUCCESS gives false != true, so
        // showContentView runs.
        this.state = state;
        // 设置文本
        updateStateText(state, text);

        // 状态发生变化时，才重新展示。
        if (lastState == null || lastState == PlaceHolderState.SUCCESS != (this.state == PlaceHolderState.SUCCESS)) {
            // SUCCESS状态，直接隐藏占位，显示contentView。
            if (this.state == PlaceHolderState.SUCCESS) {
                showContentView();
            } else {
                // 无数据状态，渲染占位view，并且隐藏contentView。
                showPlaceHolderView();
            }
        }
        // Runs on every call, even when no views moved, so a repeated LOADING call restarts the
        // subclass's effects; lastState is set only afterwards so the next call compares against
        // this one.
        onStateChanged(state);
        lastState = this.state;

    }

    /**
     * The first call inflates the placeholder without attaching it, adds it to this frame, and
     * applies the stored background. It then lets the subclass find its views and sets
     * placeHolderInflated. Later calls reuse the same view.
     */
    private void showPlaceHolderView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17256, new Class[0], void.class).isSupported
                && placeHolderView == null) {
            // 首次显示时渲染占位view，并初始化placeHolderView。
            placeHolderView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
            addView(placeHolderView);
            placeHolderView.setBackgroundColor(placeHolderBackground);
            onPlaceHolderViewCreated(placeHolderView);
            placeHolderInflated = true;
            placeHolderView.setOnClickListener(new PlaceHolderRetryListener(this));
        }

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17272, new Class[0], void.class).isSupported) {
            return;
        }

        // The content is moved into this frame and hidden. In parent mode it then travels with
        // this layout into contentParent at contentIndex, so the placeholder takes the content's
        // old place.
        if (contentView != null) {
            removeFromParent(contentView);
            addView(contentView);
            contentView.setVisibility(GONE);
            if (contentParent != null) {
                // 替换父布局中的view。
                removeFromParent(this);
                contentParent.addView(this, contentIndex, contentLayoutParams);
            } else if (placeHolderView != null) {
                // Removing and re-adding puts the placeholder last among the frame's children, so
                // the FrameLayout draws it above the content.
                removeFromParent(placeHolderView);
                addView(placeHolderView);
            }
        } else if (placeHolderView != null) {
            removeFromParent(placeHolderView);
            addView(placeHolderView);
        }

        if (placeHolderView != null) {
            placeHolderView.setVisibility(VISIBLE);
        }
    }

    /**
     * Reverses showPlaceHolderView. In parent mode the content returns to contentParent at
     * contentIndex and this layout leaves it; otherwise the content stays in this frame and the
     * placeholder is detached. The placeholder view itself is kept and only hidden, so a later
     * failure reuses it without inflating again.
     */
    private void showContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17271, new Class[0], void.class).isSupported) {
            return;
        }
        if (contentView != null) {
            removeFromParent(contentView);
            contentView.setVisibility(View.VISIBLE);
            if (contentParent != null) {
                // 替换父布局中的view。
                removeFromParent(this);
                contentParent.addView(contentView, contentIndex, contentLayoutParams);
            } else {
                addView(contentView);
                // placeHolder不再需要，从父布局移除
                if (placeHolderView != null) {
                    removeFromParent(placeHolderView);
                }
            }
        } else if (placeHolderView != null) {
            removeFromParent(placeHolderView);
        }

        if (placeHolderView != null) {
            placeHolderView.setVisibility(GONE);
        }
    }

    /**
     * 可点击的有效状态，如error等。
     * @param availableStates 状态列表
     */
    public void setAvailableStateForClick(PlaceHolderState[] availableStates) {
        // Stored by reference; isAvailableForClick reads it on each check, so later edits to the
        // same array take effect.
        this.availableStates = availableStates;
    }

    /**
     * 设置contentView，可用于设置子布局的情况，无需改父布局。
     */
    public void setContentView(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 17259, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        this.contentView = contentView;
        // contentParent为空时，直接添加到自身。
        if (contentParent == null && contentView != null) {
            // Without contentParent the content becomes a child of this frame and the frame fills
            // its parent. With contentParent set, the view stays where it is until a state switch
            // moves it.
            addView(contentView);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Forces SUCCESS through updateState so the content is shown, or on a first call the
        // content is moved into place.
        setInnerState(PlaceHolderState.SUCCESS);
    }

    /**
     * 设置背景色。
     * @param color 占位背景色
     */
    public void setPlaceHolderBackgroundColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 17260, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Applied at once if the placeholder already exists; otherwise kept in
        // placeHolderBackground and applied when it is first inflated.
        if (placeHolderView != null) {
            placeHolderView.setBackgroundColor(color);
        }

        placeHolderBackground = color;
    }

    public void setPlaceHolderCallback(PlaceHolderCallback placeHolderCallback) {
        this.placeHolderCallback = placeHolderCallback;
    }

}
