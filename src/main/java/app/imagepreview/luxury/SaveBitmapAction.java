/*
 * Receives a merged bitmap and saves it to the path given at construction. A null bitmap shows the
 * same fixed toast used for network errors. Otherwise BitmapSaver does the save on an io thread,
 * and the outcome is delivered on the main thread: the save result goes to SavePathHandler and any
 * error goes to MessageSendAction. Four nested Robust checks let a patch replace any level of the
 * call.
 */
package app.imagepreview.luxury;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import android.graphics.Bitmap;

import app.ui.toast.ToastMaker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;

public class SaveBitmapAction implements Action1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final LuxuryLocalMediaView view;
    /**
     * Destination path, held here because the emitted value carries only the bitmap.
     */
    public final String path;

    public SaveBitmapAction(LuxuryLocalMediaView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void call(Object bitmap) {
        if (!PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 660, new Class[]{Object.class}, Void.TYPE).isSupported) {
            Bitmap image = (Bitmap) bitmap;
            if (!PatchProxy.proxy(new Object[]{image}, this, changeQuickRedirect, false, 659, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                LuxuryLocalMediaView mediaView = this.view;
                String savePath = this.path;
                if (!PatchProxy.proxy(new Object[]{mediaView, image, savePath}, null, LuxuryLocalMediaView.changeQuickRedirect, true, 653,
                        new Class[]{LuxuryLocalMediaView.class, Bitmap.class, String.class}, Void.TYPE).isSupported) {
                    if (!PatchProxy.proxy(new Object[]{image, savePath}, mediaView, LuxuryLocalMediaView.changeQuickRedirect, false, 621,
                            new Class[]{Bitmap.class, String.class}, Void.TYPE).isSupported) {
                        if (image == null) {
                            ToastMaker.make(mediaView.getActivity(), "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5...", 3).show();
                        } else {
                            // The bitmap and the path are packed into one array because map passes
                            // a single value to BitmapSaver.
                            Object[] args = {image, savePath};
                            Observable observable = Observable.just(args);
                            BitmapSaver saveFunc = new BitmapSaver(mediaView);
                            // subscribeOn moves the save onto an io thread, and observeOn makes
                            // both callbacks run on the main thread.
                            observable.map(saveFunc).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SavePathHandler(mediaView), new MessageSendAction(mediaView));
                        }
                    }
                }
            }
        }
    }
}
