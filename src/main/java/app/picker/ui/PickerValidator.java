/*
 * Callbacks for checking an image's picked and checked state, updating its path, and showing
 * warnings.
 */
package app.picker.ui;

import com.ralsavex.uilib.vo.ImageViewVo;

/**
 * 选图校验
 *
 */
public interface PickerValidator {
    boolean isPicked(ImageViewVo image);

    boolean isChecked(ImageViewVo image);

    void updateImagePath(ImageViewVo image, String path);

    void showWarning(String message);
}
