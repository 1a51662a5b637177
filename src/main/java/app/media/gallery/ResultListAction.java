/*
 * Acts as the Rx consumer at the end of the picture-loading chain, handing each list it receives
 * to the presenter's updateView.
 */
package app.media.gallery;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.vo.ImageViewVo;

import java.util.List;

import rx.functions.Action1;

public class ResultListAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PictureSelectPresenterImpl loader;

    public ResultListAction(PictureSelectPresenterImpl presenter) {
        this.loader = presenter;
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14037, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The raw Object is cast unchecked to a list of ImageViewVo, so a non-list value fails
        // here with a ClassCastException. A null emission is passed on as null.
        onResult((List<ImageViewVo>) (List) obj);
    }

    private void onResult(List<ImageViewVo> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 14036, new Class[]{List.class}, Void.TYPE).isSupported) {
            this.loader.updateView(list);
        }
    }
}
