/*
 * Closes the picture-taking activity as soon as a selection is reported to this SelectionListener.
 * onSelected calls finish() unless a Robust patch handles it, and onItemChanged ignores per-item
 * changes.
 */
package app.photo.save;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.takephoto.selectPic.activity.ZZTakePictureActivity;

import app.picker.ui.Selection;
import app.picker.ui.SelectionListener;

/**
 * 回调时关闭activity
 */
public class ActivityCloser implements SelectionListener {

    /** 注入Activity对象 */
    public final ZZTakePictureActivity activity;

    public ActivityCloser(ZZTakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(Selection selection) {
        if (PatchProxy.proxy(new Object[]{selection}, this, changeQuickRedirect, false, 13708, new Class[]{Selection.class}, Void.TYPE).isSupported) {
            return;
        }
        // The selection itself is not read; any completed selection ends the activity.
        activity.finish();
    }

    @Override
    public void onItemChanged(Selection selection, int position) {
    }

    //<editor-fold desc="Robust Monitor Field" defaultstate="collapsed">

    public static ChangeQuickRedirect changeQuickRedirect;

    //</editor-fold>
}
