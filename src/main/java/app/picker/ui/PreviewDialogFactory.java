/*
 * Builds a SelectedPicPreviewModule from the paging, image-list and callback arguments, wraps it
 * in a DialogFragment, shows it on the given FragmentManager and returns it. It returns null
 * without showing anything in three cases: the manager is missing, the result list is missing or
 * empty, or the fragment cannot be created.
 */
package app.picker.ui;

import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.takephoto.selectPic.fragment.DialogFragment;
import com.ralsavex.takephoto.selectPic.module.SelectedPicPreviewModule;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.model.image.ImageSelectModel;
import app.business.option.PickerOptions;

import java.util.List;

/**
 * Dialog创建工厂
 *
 */
@Deprecated
public class PreviewDialogFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static DialogFragment createPreviewDialog(FragmentManager fm, String initPath, int page, int track, List<ImageViewVo> images, List<ImageViewVo> result, SelectionListener selector, boolean canDelete, ImageSelectModel model, String pageSource, PickerOptions pickerOptions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fm, initPath, new Integer(page), new Integer(track), images, result, selector, new Byte(canDelete ? (byte) 1 : (byte) 0), model, pageSource, pickerOptions}, null, changeQuickRedirect, true, 13648, new Class[]{FragmentManager.class, String.class, Integer.TYPE, Integer.TYPE, List.class, List.class, SelectionListener.class, Boolean.TYPE, ImageSelectModel.class, String.class, PickerOptions.class}, DialogFragment.class);
        if (proxy.isSupported) {
            return (DialogFragment) proxy.result;
        }
        // Only result must be non-empty; images may be null or empty and is passed on unchecked.
        if (fm == null || result == null || result.size() == 0) {
            return null;
        }
        SelectedPicPreviewModule previewModule = new SelectedPicPreviewModule(initPath, page, track, images, result, selector, canDelete, model, pageSource);
        // Editing is switched on exactly when options were given. The same object, which may be
        // null, also becomes the module's listener.
        previewModule.editEnabled = pickerOptions != null;
        previewModule.listener = pickerOptions;
        DialogFragment fragment = DialogFragment.create(previewModule, 0);
        if (fragment == null) {
            return null;
        }
        // The returned fragment has already been shown on fm.
        fragment.show(fm);
        return fragment;
    }
}
