/*
 * Contract for driving image selection: a selection cap, selecting by position, showing errors,
 * and checking a candidate list through a PickerValidator.
 */
package app.picker.ui;

import androidx.annotation.Nullable;

import com.ralsavex.uilib.vo.ImageViewVo;

import java.util.List;

public interface PickerController {
    void setMaxCount(int maxCount);

    void selectImage(ImageViewVo image, int position);

    void showError(@Nullable String message);

    boolean canSelect();

    boolean checkSelection(@Nullable List<ImageViewVo> images, PickerValidator validator);
}
