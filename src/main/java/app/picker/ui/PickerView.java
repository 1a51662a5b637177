/*
 * View-side contract for the picker screen. It covers refreshing, count and progress updates,
 * adding or replacing shown images, messages, an empty state, and access to the hosting
 * FragmentActivity.
 */
package app.picker.ui;

import androidx.fragment.app.FragmentActivity;

import com.ralsavex.uilib.vo.ImageViewVo;

import java.util.List;

public interface PickerView {

    void refresh();

    void updateCount(int count);

    void updateProgress(int current, int total);

    void addImage(ImageViewVo imageViewVo, int position);

    void showImages(List<ImageViewVo> images, boolean replace);

    void showMessage( String message);

    void showEmpty();

    int getSelectedCount();

    FragmentActivity getActivity();
}
