/*
 * Handles a tap on one tab. It first moves the media pager to that tab's first image, then marks
 * the tab selected. The image position is the sum of the image counts of all earlier tabs, and the
 * pager moves only when that sum differs from its current position. Every step checks its patch
 * redirect first, and the click instrumentation's enter and exit calls bracket every return path.
 */
package app.preview.pager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.preview.luxury.LuxuryLocalMediaPager;
import com.ralsavex.base.preview.luxury.LuxuryTabItemVo;
import com.ralsavex.base.preview.luxury.LuxuryTabView;

import java.util.List;

@NBSInstrumented
public class TabClickListener implements View.OnClickListener {

    public final LuxuryTabView tabView;
    /**
     * Zero-based tab index; the image counts of the tabs before it are summed.
     */
    public final int position;
    public static ChangeQuickRedirect changeQuickRedirect;

    public TabClickListener(LuxuryTabView tabView, int position){
        this.tabView = tabView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2087, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Exit is reported before the early return so enter and exit stay paired.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        LuxuryTabView.OnTabClickListener tabListener = tabView.tabClickListener;
        if(null != tabListener){
            // Assumes the listener registered on the tab view is the pager; any other type makes
            // this cast throw.
            LuxuryLocalMediaPager pager = (LuxuryLocalMediaPager) tabListener;
            if (!PatchProxy.proxy(new Object[]{v, new Integer(position)}, pager, LuxuryLocalMediaPager.changeQuickRedirect, false, 1949, new Class[]{View.class, int.class}, Void.TYPE).isSupported) {
                // 累加前面各 tab 的图片数，得到该 tab 首张图片的位置
                List<LuxuryTabItemVo> tabItems = pager.tabItems;
                if (tabItems != null) {
                    // Example: tabs holding 3, 5 and 2 images with position 2 give 3 + 5 = 8. A
                    // position past the end is capped at the list size, so all tabs are summed.
                    int count = Math.min(tabItems.size(), position);
                    int imagePosition = 0;
                    for (int index = 0; index < count; index++) {
                        imagePosition += tabItems.get(index).getImageCount();
                    }
                    if (imagePosition != pager.currentImagePosition) {
                        pager.setImagePosition(imagePosition);
                    }
                }
            }
        }
        // Selection runs even when no tab listener is set.
        if (!PatchProxy.proxy(new Object[]{tabView, new Integer(position)}, null, LuxuryTabView.changeQuickRedirect, true, 2085, new Class[]{LuxuryTabView.class, int.class}, Void.TYPE).isSupported) {
            tabView.selectTab(position);
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
