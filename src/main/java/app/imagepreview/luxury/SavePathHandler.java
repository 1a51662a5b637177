/*
 * Turns the result of a bitmap save into a message on the view's main handler. A non-empty path is
 * sent with what 0 and the path as obj, while a null or empty path sends what -1 with no payload.
 */
package app.imagepreview.luxury;

import android.os.Message;

import android.text.TextUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;

public class SavePathHandler implements rx.functions.Action1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final LuxuryLocalMediaView view;

    public SavePathHandler(LuxuryLocalMediaView view) {
        this.view = view;
    }

    @Override
    public void call(Object obj) {
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 669, new Class[]{Object.class}, Void.TYPE).isSupported) {
            String path = (String) obj;
            if (!PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 668, new Class[]{String.class}, Void.TYPE).isSupported) {
                if (!TextUtils.isEmpty(path)) {
                    Message message = this.view.getMainHandler().obtainMessage();
                    message.what = 0;
                    message.obj = path;
                    this.view.getMainHandler().sendMessage(message);
                    return;
                }
                // TextUtils.isEmpty treats both null and "" as empty, so either one ends here as
                // the -1 message.
                this.view.getMainHandler().sendMessage(this.view.getMainHandler().obtainMessage(-1));
            }
        }
    }
}
