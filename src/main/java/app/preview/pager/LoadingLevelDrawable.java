/*
 * Drawable whose level changes drive a progress wheel while an image loads. Each new level is
 * shown both as the wheel's sweep angle and as a whole-percent label. Only the wheel is kept from
 * the constructor arguments.
 */
package app.preview.pager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.preview.luxury.LuxuryLocalMediaPager;
import com.ralsavex.uilib.common.ProgressWheel;

import g.g.g.f.j_2;

public class LoadingLevelDrawable extends j_2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ProgressWheel progressWheel;

    public LoadingLevelDrawable(final LuxuryLocalMediaPager.MediaPagerAdapterV2 pagerAdapterVar,
                         final ProgressWheel progressWheelParam) {
        progressWheel = progressWheelParam;
    }

    @Override
    public boolean onLevelChange(int level) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {Integer.valueOf(level)},this,changeQuickRedirect,false,1986,
                new Class[]{Integer.TYPE},Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        // level runs from 0 to 10000
        int progressInt = (int) ((level / 10000.0d) * 360);
        progressWheel.setProgress(progressInt);
        StringBuilder sb = new StringBuilder();
        sb.append(level / 100);
        sb.append('%');
        progressWheel.setText(sb.toString());
        // Every call not handled by a patch reports true.
        return true;
    }
}
