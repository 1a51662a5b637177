package app.imagepreview.luxury;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;
import o.j.e_2;

/**
 * Turns an array of paths into the value built from a BitmapLoader that holds this function and
 * the paths; no bitmap is decoded in this method.
 */
public class ImagePathsFunc implements e_2 {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final LuxuryLocalMediaView view;

    public ImagePathsFunc(LuxuryLocalMediaView luxuryLocalMediaImageView) {
        this.view = luxuryLocalMediaImageView;
    }

    @Override
    public Object call(Object strArr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strArr}, this, changeQuickRedirect, false, 666, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        String[] paths = (String[]) strArr;
        PatchProxyResult callResult = PatchProxy.proxy(new Object[]{paths}, this, changeQuickRedirect, false, 665,
                new Class[]{String[].class}, o.a.class);
        return callResult.isSupported ? (o.a) callResult.result : o.a.a(new BitmapLoader(this, paths));
    }
}
