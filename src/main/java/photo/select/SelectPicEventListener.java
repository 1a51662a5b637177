/*
 * Handles PictureEvent callbacks for the picture-selection screen. On code 1001 it first notifies
 * the presenter's pictureSelectData with null, then finishes the activity, so observers hear of it
 * before the screen closes. Any other code is ignored.
 */
package photo.select;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.takephoto.selectPic.presenter.SelectPictureActivityVersionTwoPresenter;

import app.base.ui.event.listener.BaseEventListener;
import app.base.ui.event.model.PictureEvent;

public class SelectPicEventListener extends BaseEventListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final SelectPictureActivityVersionTwoPresenter presenter;

    public final BaseActivity activity;

    public SelectPicEventListener(SelectPictureActivityVersionTwoPresenter proxy, BaseActivity baseActivity) {
        this.presenter = proxy;
        this.activity = baseActivity;
    }

    @Override
    public void onEvent(PictureEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 14149, new Class[]{PictureEvent.class}, Void.TYPE).isSupported)
            return;
        if (event.code == 1001) {
            this.presenter.pictureSelectData.notifyData(null);
            this.activity.finish();
        }
    }
}
