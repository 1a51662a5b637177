/*
 * Acts as a map step in an Rx chain over the loaded picture list. It stores the list on the
 * presenter, reconciles the selection state, and passes the same list downstream.
 */
package app.media.gallery;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import rx.functions.Func1;

public class ListMapFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PictureSelectPresenterImpl loader;

    public ListMapFunc(PictureSelectPresenterImpl presenter) {
        this.loader = presenter;
    }

    @Override
    public Object call(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14039, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        List list = (List) obj;
        // If the inner list step is redirected, the list it returns is passed on and the presenter
        // is left untouched.
        PatchProxyResult listResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 14038, new Class[]{List.class}, List.class);
        if (listResult.isSupported) {
            list = (List) listResult.result;
        } else {
            this.loader.pictureList = list;
            this.loader.syncSelectedState();
        }
        return list;
    }
}
