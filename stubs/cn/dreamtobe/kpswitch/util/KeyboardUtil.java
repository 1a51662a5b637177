// Stand-in for the KPSwitch keyboard/panel library (cn.dreamtobe.kpswitch), which no registry serves.
package cn.dreamtobe.kpswitch.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.dreamtobe.kpswitch.IPanelHeightTarget;

/**
 * Watches the activity's content for the soft keyboard: the part of the window the visible frame
 * no longer covers is the keyboard.
 */
public final class KeyboardUtil {
    private static int lastKeyboardHeight = 0;

    private KeyboardUtil() {
    }

    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);
    }

    /** The keyboard's last measured height in pixels, 0 before it was ever shown. */
    public static int getKeyboardHeight(Context context) {
        return lastKeyboardHeight;
    }

    /** Tells [listener] and [target] each time the keyboard shows or hides; returns the layout listener. */
    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, final IPanelHeightTarget target,
            final OnKeyboardShowingListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean showing = false;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                content.getWindowVisibleDisplayFrame(frame);
                int rootHeight = content.getRootView().getHeight();
                int keyboardHeight = rootHeight - frame.bottom;
                // Less than a fifth of the window is a navigation or status bar, not a keyboard.
                boolean nowShowing = rootHeight > 0 && keyboardHeight > rootHeight / 5;
                if (nowShowing) {
                    lastKeyboardHeight = keyboardHeight;
                    target.refreshHeight(keyboardHeight);
                }
                if (nowShowing != showing) {
                    showing = nowShowing;
                    target.onKeyboardShowing(nowShowing);
                    if (listener != null) {
                        listener.onKeyboardShowing(nowShowing);
                    }
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }
}
