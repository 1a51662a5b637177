// Stand-in for the KPSwitch keyboard/panel library (cn.dreamtobe.kpswitch), which no registry serves.
package cn.dreamtobe.kpswitch.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.dreamtobe.kpswitch.IPanelHeightTarget;

/** A panel for full-screen pages: its height follows the keyboard's. */
public class KPSwitchFSPanelFrameLayout extends FrameLayout implements IPanelHeightTarget {
    public KPSwitchFSPanelFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void refreshHeight(int panelHeight) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height != panelHeight) {
            params.height = panelHeight;
            requestLayout();
        }
    }

    @Override
    public void onKeyboardShowing(boolean showing) {
    }
}
