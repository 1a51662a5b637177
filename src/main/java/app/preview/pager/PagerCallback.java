/*
 * Holds a media view for the pager's Callback interface and declares no methods, so it compiles
 * only if that interface leaves none abstract.
 */
package app.preview.pager;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.preview.luxury.LuxuryLocalMediaPager;
import com.ralsavex.base.preview.luxury.LuxuryLocalMediaView;

public class PagerCallback implements LuxuryLocalMediaPager.Callback {
    public final LuxuryLocalMediaView mediaView;
    public static ChangeQuickRedirect changeQuickRedirect;
    public PagerCallback(LuxuryLocalMediaView mediaView){
        this.mediaView = mediaView;
    }

}
