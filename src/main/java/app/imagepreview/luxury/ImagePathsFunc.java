/*
 * Maps an array of image paths to an Observable created around a BitmapLoader, which receives this
 * function and the paths. Robust patch checks may supply the Observable instead.
 */
package app.imagepreview.luxury;

import rx.Observable;
import rx.functions.Func1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;

public class ImagePathsFunc implements Func1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final LuxuryLocalMediaView view;

    public ImagePathsFunc(LuxuryLocalMediaView view) {
        this.view = view;
    }

    @Override
    public Object call(Object strArr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strArr}, this, changeQuickRedirect, false, 666, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        String[] paths = (String[]) strArr;
        PatchProxyResult callResult = PatchProxy.proxy(new Object[]{paths}, this, changeQuickRedirect, false, 665,
                new Class[]{String[].class}, Observable.class);
        // Observable.create defers the loader's work until something subscribes, so calling this
        // function by itself loads nothing.
        return callResult.isSupported ? (Observable) callResult.result : Observable.create(new BitmapLoader(this, paths));
    }
}
