/*
 * A TextView that can carry an extra string, report visibility changes to one listener together
 * with that string, and keep its vertical scroll position through one pre-draw pass when asked.
 * Each overridden method first asks the patch redirect whether an installed patch takes over. If
 * it does, the method returns at once with the patch's result; otherwise it runs its own body. The
 * extra string is set by the caller and is read only when a visibility change is reported.
 */
package com.ralsavex.uilib.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * TextView 封装
 */
public class ZZTextView extends TextView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra data handed to the visibility listener. It stays null until setExtString is called.
     */
    public String extString = null;
    /**
     * One-shot flag read by onPreDraw, which clears it after the first pre-draw pass that honours
     * it.
     */
    public boolean noChangeScrollY;
    public OnVisibilityChangedListener onVisibilityChangedListener;

    public ZZTextView(Context context) {
        super(context);
    }

    public ZZTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZZTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void append(CharSequence text, int start, int end) {
        if (PatchProxy.proxy(new Object[]{text, start, end}, this, changeQuickRedirect, false, 14833, new Class[]{CharSequence.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.append(text, start, end);
    }

    public String getExtString() {
        return extString;
    }

    @Override
    public boolean onPreDraw() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14834, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Saved before super.onPreDraw, which may scroll the text, so that it can be put back
        // afterwards.
        int ry = getScrollY();
        boolean isOk = super.onPreDraw();
        if (noChangeScrollY) {
            // Keeps the current horizontal scroll and restores only the saved vertical one. For
            // example, a saved value of 120 and a new value of 300 leaves the view at 120.
            scrollTo(getScrollX(), ry);
            noChangeScrollY = false;
        }
        return isOk;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (PatchProxy.proxy(new Object[]{changedView, visibility}, this, changeQuickRedirect, false, 14837, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        // The listener may be null. super.onVisibilityChanged runs either way, and the listener
        // receives whatever extString holds at that moment.
        if (onVisibilityChangedListener != null) {
            onVisibilityChangedListener.onVisibilityChanged2(changedView, visibility, extString);
        }
    }

    public void setExtString(String extString) {
        this.extString = extString;
    }

    public void setNoChangeScrollY(boolean noChangeScrollY) {
        this.noChangeScrollY = noChangeScrollY;
    }

    /**
     * 设置监听
     *
     * @param onVisibilityChangedListenerParam TextView显示切换监听
     */
    public void setOnVisibilityChangedListener(@Nullable OnVisibilityChangedListener onVisibilityChangedListenerParam) {
        this.onVisibilityChangedListener = onVisibilityChangedListenerParam;
    }

    public interface OnVisibilityChangedListener {

        /**
         * 显示切换监听
         *
         * @param view 控件view
         * @param visible TextView显示状态
         * @param extString 额外数据
         */
        void onVisibilityChanged2(View view, int visible, String extString);
    }
}
