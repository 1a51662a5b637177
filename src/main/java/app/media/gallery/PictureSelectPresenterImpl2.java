/*
 * Presents a picture-and-video picker's selection on top of an ImageSelectModel held in the
 * inherited observable field, which each method casts and null-checks before use. Model changes
 * arrive through onChanged, which pushes the current image list, a "selected of max" count message
 * and a page index to the PickerController view. finishPicking and the preview dialog's confirm
 * path share one exit rule: an empty selection is refused when allowEmpty is false, and off Wi-Fi
 * a multi-select holding media first asks for confirmation before the model is marked loading and
 * the activity finishes. updateImagePath opens either a video player or a preview dialog for a
 * tapped item.
 */
package app.media.gallery;

import android.view.View;

import androidx.annotation.Nullable;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.takephoto.selectPic.adapter.PicPreviewAdapter;
import com.ralsavex.takephoto.selectPic.fragment.SelectPictureActivityVersionTwo;
import com.ralsavex.takephoto.selectPic.presenter.SelectPictureActivityVersionTwoPresenter;
import com.ralsavex.uilib.vo.ImageViewVo;

import app.business.option.PickerOptions;
import app.picker.ui.PickerController;
import app.picker.ui.PickerValidator;
import app.picker.ui.PreviewDialogFactory;
import app.picker.ui.ScrollState;
import app.picker.ui.Selection;
import app.picker.ui.SelectionListener;
import app.picker.ui.StringResources;
import photo.select.ObservableObserver;
import app.model.image.ImageSelectModel;
import app.popup.model.PopupData;
import app.media3.AppResources;
import app.media3.DeviceUtils;
import app.media3.ErrorAction;
import app.media3.StringUtils;
import app.media3.UriResolver;
import app.media3.VideoOpener;
import app.dialog.base.BaseEventListener;
import app.dialog.base.DialogBuilder;
import app.dialog.registry.DialogArgs;
import app.dialog.registry.DialogConfig;
import app.dialog.event.PictureEvent;
import app.ui.toast.ToastBuilder;
import app.ui.toast.ToastStyle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;


public class PictureSelectPresenterImpl2 extends ObservableObserver implements PickerValidator {
    /**
     * Upper bound shown in the count message and handed to the preview dialog.
     */
    public int maxCount;
    public PickerController view;
    /**
     * Held weakly so the presenter does not keep the activity reachable, which means getActivity
     * can return null.
     */
    public WeakReference<BaseActivity> activity;
    /**
     * When false, finishPicking refuses to close with zero selected items and shows emptyTip or a
     * default tip instead.
     */
    public boolean allowEmpty = true;
    public String emptyTip;
    /**
     * When true, a non-null video on the model counts as one extra selected item in
     * getSelectedCount.
     */
    public boolean hasHeader = false;
    /**
     * When true, the preview dialog receives PickerOptions that forward item taps to
     * view.selectImage.
     */
    public boolean enableItemClick = false;
    public boolean showPreview = true;

    /**
     * Accepts every update; the argument is still cast, so it must be a ScrollState or null.
     */
    @Override
    public boolean shouldUpdate(PopupData data) {
        ScrollState scrollState = (ScrollState) data;
        return true;
    }
    /**
     * Clears the item's selected flag and removes it from the model, tagging the call with a
     * caller string; returns false only for a null item and true otherwise, even with no model
     * attached.
     */
    @Override
    public boolean isChecked(ImageViewVo imgVo) {
        if (imgVo == null) {
            return false;
        }
        imgVo.setSelected(false);
        if (observable != null) {
            ((ImageSelectModel) observable).removeImage(imgVo,"PictureSelectedShowPresenterImpl");
        }
        return true;
    }

    /**
     * Reports no item as picked.
     */
    @Override
    public boolean isPicked(ImageViewVo imageViewVo) {
        return false;
    }

    @Override
    public void showWarning(String message) {

    }
    /**
     * Static accessor the anonymous listeners use to reach the activity through the outer
     * instance; it returns null once the activity has been collected.
     */
    public static BaseActivity activityOf(PictureSelectPresenterImpl2 presenter) {
        return presenter.getActivity();
    }
    @Override
    public void onChanged(@Nullable PopupData data) {
        ScrollState scrollState = (ScrollState) data;
        // Nothing is pushed to the view when no model is attached.
        if (observable != null) {
            List<ImageViewVo> images = ((ImageSelectModel) observable).images;
            if (view != null) {
                view.checkSelection(images, this);
                // The count resource is formatted with two integers, the selected count then
                // maxCount, for example 3 and 9.
                view.showError(String.format(AppResources.getStringRes(StringResources.pic_selected_count), getSelectedCount(), maxCount));
            }
            // Stays -1 when neither index in the scroll state is valid or the state is null.
            int currentPageIndex = -1;
            if (scrollState != null) {
                // 优先使用 currentPosition，无效时回退到 lastPosition
                int position = scrollState.pageIndex;
                // Example: pageIndex -1 and lastIndex 2 give 2; both negative leave -1; pageIndex
                // 0 gives 0 without reading lastIndex.
                if (position < 0) {
                    position = scrollState.lastIndex;
                    if (position >= 0) {
                        currentPageIndex = position;
                    }
                } else {
                    currentPageIndex = position;
                }
            }
            if (view != null) {
                // The resolved page index, or -1, is what the view receives here.
                view.setMaxCount(currentPageIndex);
            }
        }
    }
    /**
     * 完成选择(检测到非Wi-Fi环境给出提示)
     */
    public void finishPicking() {
        // 不允许空提交但未选择任何图片或视频
        if (!allowEmpty && getSelectedCount() <= 0) {
            // A non-empty emptyTip set by the caller takes precedence over this default resource
            // string.
            String defTip = AppResources.getStringRes(StringResources.unless_selected_a_pic);
            String tip = StringUtils.isNotEmptyText(this.emptyTip) ? this.emptyTip : defTip;
            ToastBuilder.show(getActivity(), tip, ToastStyle.DEFAULT);
            return;
        }
        // Confirmation is asked only when the activity exists, the device is off Wi-Fi, the model
        // is multi-select and holds at least one media item; every other case finishes straight
        // away in the else branch.
        if (getActivity() != null && observable != null && !DeviceUtils.isWifi() &&
                ((ImageSelectModel) observable).multiSelect && ((ImageSelectModel) observable).getMediaCount() > 0) {
            DialogBuilder dialogBuilder = DialogBuilder.create();
            dialogBuilder.type = "titleContentLeftAndRightTwoBtnType";
            DialogArgs<String> dialogArgs = new DialogArgs<>();
            // The title warns that Wi-Fi is not connected and the upload will use mobile data; the
            // two buttons are cancel and confirm.
            dialogArgs.title = "当前未连接WiFi，将使用移动网络上传";
            dialogArgs.buttons = new String[]{"取消", "确定"};
            dialogBuilder.args = dialogArgs;
            DialogConfig dialogConfig = new DialogConfig();
            dialogConfig.dimBackground = false;
            dialogConfig.cancelable = true;
            dialogConfig.themeRes = 0;
            dialogBuilder.config = dialogConfig;
            dialogBuilder.listener = new BaseEventListener() {
                @Override
                public void onEvent(PictureEvent event) {
                    // Only event code 1002 marks the model loading and finishes the activity; any
                    // other event leaves the picker open.
                    if (event.code == 1002) {
                        if (observable != null) {
                            ((ImageSelectModel) observable).loading = true;
                        }
                        if (activityOf(PictureSelectPresenterImpl2.this) != null) {
                            activityOf(PictureSelectPresenterImpl2.this).finish();
                        }
                    }
                }
            };
            dialogBuilder.show(getActivity().getSupportFragmentManager());
        } else {
            // Same steps as the confirmed dialog path, taken without asking.
            if (observable != null) {
                ((ImageSelectModel) observable).loading = true;
            }
            getActivity().finish();
        }
    }

    /**
     * Returns null once the weakly held activity has been collected.
     */
    public final BaseActivity getActivity() {
        return activity.get();
    }

    /**
     * Example: hasHeader true, a video present and 4 images give 5; hasHeader false with the same
     * model gives 4; a null model or null list counts as 0 images.
     */
    public int getSelectedCount() {
        if (hasHeader) {
            int selected = 0;
            if (observable != null && ((ImageSelectModel) observable).video != null) {
                selected = 1;
            }
            if (observable != null && ((ImageSelectModel) observable).images != null) {
                return ((ImageSelectModel) observable).images.size() + selected;
            }
            return selected;
        } else {
            return observable != null && ((ImageSelectModel) observable).images != null ? ((ImageSelectModel) observable).images.size() : 0;
        }
    }
    /**
     * Does nothing unless the activity exists and the model holds a non-empty image list.
     */
    @Override
    public void updateImagePath(ImageViewVo imageViewVo, String id) {
        if (getActivity() != null) {
            if (observable != null && ((ImageSelectModel) observable).images != null && ((ImageSelectModel) observable).images.size() > 0) {
                // 视频单独处理
                if ("video".equals(imageViewVo.getType())) {
                    // Videos bypass the preview dialog: the actual path is mapped by UriResolver
                    // on the RxJava io scheduler, then VideoOpener receives the result on the
                    // Android main thread, with failures routed to ErrorAction.
                    BaseActivity baseActivity = getActivity();
                    String actualPath = imageViewVo.getActualPath();
                    rx.Observable pathObservable = rx.Observable.just(actualPath).subscribeOn(rx.schedulers.Schedulers.io());
                    UriResolver uriResolver = new UriResolver(baseActivity);
                    pathObservable.map(uriResolver).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new VideoOpener(baseActivity), new ErrorAction());
                    return;
                }
                // Paths are captured before the dialog opens so that a non-confirm selection can
                // restore them through updatePaths.
                final List<String> paths = ((ImageSelectModel) observable).getImagePaths();
                // A separate copy of the image list goes to the dialog alongside the live list, so
                // it receives both the current list and a snapshot taken now.
                final ArrayList<ImageViewVo> aiNeedUpdateImageList = new ArrayList<ImageViewVo>();
                if (((ImageSelectModel) observable).images != null) {
                    for (ImageViewVo currentImage : ((ImageSelectModel) observable).images) {
                        aiNeedUpdateImageList.add(currentImage);
                    }
                }
                int currentImpllIndex = ((ImageSelectModel) observable).images.indexOf(imageViewVo);
                // An item not found in the list, where indexOf returns -1, opens the preview at
                // position 0.
                currentImpllIndex = currentImpllIndex < 0 ? 0 : currentImpllIndex;
                PickerOptions pickerOptions = null;
                // Without enableItemClick, pickerOptions stays null and the dialog gets no tap
                // handler.
                if (enableItemClick) {
                    pickerOptions = new PickerOptions() {
                        @Override
                        public void onAction(View v, int eventType, int position, Object obj) {
                            // Event type 1 carries the tapped ImageViewVo and its position, which
                            // are forwarded to the view.
                            if (1 == eventType) {
                                ImageViewVo viewVo = (ImageViewVo) obj;
                                if (view != null) {
                                    view.selectImage(viewVo, position);
                                }
                            } else if (2 == eventType) {
                                WeakReference<PicPreviewAdapter> referenceAdapter = new WeakReference<>((PicPreviewAdapter) obj);
                            }
                        }
                    };
                }

                // Arguments in order: fragment manager, model subtitle, starting index, maxCount,
                // live images, copied images, the selection listener, showPreview, the model
                // itself, the caller's id and the optional tap options.
                PreviewDialogFactory.createPreviewDialog(getActivity().getSupportFragmentManager(), ((ImageSelectModel) observable).subtitle, currentImpllIndex, maxCount, ((ImageSelectModel) observable).images, aiNeedUpdateImageList, new SelectionListener() {
                    @Override
                    public void onItemChanged(Selection value, int position) {

                    }

                    @Override
                    public void onSelected(Selection value) {
                        // A selection with index 1 runs the finish flow, repeating the Wi-Fi check
                        // from finishPicking but reaching the activity through activityOf inside
                        // the listener.
                        if (value != null && value.index == 1) {
                            // 1.在wifi环境下 直接完成返回
                            if (activityOf(PictureSelectPresenterImpl2.this) != null && observable != null && !DeviceUtils.isWifi() &&
                                    ((ImageSelectModel) observable).multiSelect && ((ImageSelectModel) observable).getMediaCount() > 0) {
                                // 2.非wifi环境
                                DialogBuilder dialogBuilder = DialogBuilder.create();
                                dialogBuilder.type = "titleContentLeftAndRightTwoBtnType";
                                DialogArgs<String> dialogArgs = new DialogArgs<>();
                                dialogArgs.title = "当前未连接WiFi，将使用移动网络上传";
                                dialogArgs.buttons = new String[]{"取消", "确定"};
                                dialogBuilder.args = dialogArgs;
                                DialogConfig dialogConfig = new DialogConfig();
                                dialogConfig.dimBackground = false;
                                dialogConfig.cancelable = true;
                                dialogConfig.themeRes = 0;
                                dialogBuilder.config = dialogConfig;
                                dialogBuilder.listener = new BaseEventListener() {
                                    @Override
                                    public void onEvent(PictureEvent event) {
                                        if (event.code == 1002) {
                                            if (observable != null) {
                                                ((ImageSelectModel) observable).loading = true;
                                            }
                                            if (activityOf(PictureSelectPresenterImpl2.this) != null) {
                                                activityOf(PictureSelectPresenterImpl2.this).finish();
                                            }
                                        }
                                    }
                                };
                                dialogBuilder.show(activityOf(PictureSelectPresenterImpl2.this).getSupportFragmentManager());

                            } else {
                                // 3.wifi环境或者不是多选
                                finishPicking();
                                // After finishPicking, the activity is finished again under the
                                // same condition that lets finishPicking pass its empty-selection
                                // check.
                                if (activityOf(PictureSelectPresenterImpl2.this) != null && (allowEmpty || getSelectedCount() > 0)) {
                                    activityOf(PictureSelectPresenterImpl2.this).finish();
                                }
                            }
                            return;
                        }
                        // Any other selection restores the paths captured before the dialog opened
                        // and, when the host is a SelectPictureActivityVersionTwo, hands the model
                        // to that activity's presenter.
                        if (observable != null) {
                            ((ImageSelectModel) observable).updatePaths(paths);
                            if (activityOf(PictureSelectPresenterImpl2.this) instanceof SelectPictureActivityVersionTwo) {
                                SelectPictureActivityVersionTwoPresenter mPresenter = ((SelectPictureActivityVersionTwo) activityOf(PictureSelectPresenterImpl2.this)).getPresenter();
                                mPresenter.pictureSelectData = (ImageSelectModel) observable;
                            }
                        }
                    }
                }, showPreview, (ImageSelectModel) observable, id, pickerOptions);
            }
        }
    }
}
