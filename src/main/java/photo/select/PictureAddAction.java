/*
 * Handles a saved image path emitted by an Rx pipeline and appends it to the selector's list. It
 * shows a toast and stops when the selector is full, and ignores empty paths. Otherwise it tags a
 * new ImageViewVo with the ratio at ratioIndex and has the view redraw the list.
 */
package photo.select;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.picker.ui.StringResources;
import app.media3.AppResources;
import app.media3.StringUtils;
import app.ui.toast.ToastBuilder;
import app.ui.toast.ToastStyle;

import java.util.List;

public class PictureAddAction implements rx.functions.Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PictureSelector selector;

    public PictureAddAction(PictureSelector selector ) {
        this.selector = selector;
    }

    @Override
    public void call(Object url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 14140, new Class[]{Object.class}, Void.TYPE)
                .isSupported)
            return;
        // The emitted value is cast to String; any other item type throws ClassCastException here.
        addImage((String) url);
    }

    private void addImage(String imageUrl) {
        if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 14139, new Class[]{String.class}, Void.TYPE)
                .isSupported)
            return;
        // Checked before the path, so the limit toast appears even when the path is empty.
        if (selector.isFull()) {
            ToastBuilder.make(String.format(AppResources.appContext.getString(StringResources.shoot_too_many_picture), new Object[] { Integer.valueOf(selector.getRemainingCount()) }), ToastStyle.DEFAULT)
                    .show();
            return;
        }
        if (StringUtils.isEmptyText(imageUrl))
            return;
        PictureSelector current = this.selector;
        // 比例列表的获取可被热修复替换
        PatchProxyResult result = PatchProxy.proxy(new Object[]{current}, null, PictureSelector.changeQuickRedirect, true, 14136,
                new Class[]{PictureSelector.class}, List.class);
        // Uses a static PictureSelector hot-fix slot first; unpatched, the list comes from
        // getRatios, whose default holds two entries.
        List ratios = result.isSupported ? (List) result.result : current.getRatios();
        ImageViewVo image = new ImageViewVo();
        image.actualPath = imageUrl;
        // get throws IndexOutOfBoundsException when ratioIndex lies outside the ratio list.
        image.aspectRatio = (String) ratios.get(selector.ratioIndex);
        selector.selectedImages.add(image);
        selector.view.showImages(selector.selectedImages, true);
        selector.view.refresh();
    }
}
