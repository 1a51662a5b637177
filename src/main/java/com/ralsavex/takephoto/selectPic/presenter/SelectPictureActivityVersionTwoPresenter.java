/*
 * Holds the options a caller passes when routing to the picture selection screen and turns them
 * into one shared ImageSelectModel for that screen's fragments. Each @RouteParam field is filled
 * under its key name, and its initializer is the value kept when nothing assigns it.
 * deliverPictureData first builds the model from those fields, then hands that same instance to
 * every top-level fragment of the host activity that implements SelectionObserver. All those
 * fragments therefore read and change one model object.
 */
package com.ralsavex.takephoto.selectPic.presenter;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.privacy.permission.UsageScene;
import com.ralsavex.uilib.vo.VideoVo;
import com.ralsavex.zzrouter.annotation.RouteParam;

import app.picker.ui.ActivityProvider;
import app.picker.ui.SelectionObserver;
import app.bundle.serial.Persistable;
import app.bundle.serial.Savable;
import app.model.image.ImageSelectModel;

import java.util.ArrayList;

@RouteParam
public class SelectPictureActivityVersionTwoPresenter {

    /**
     * Robust hook: each method below first asks PatchProxy, and when it reports the call as
     * supported the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @RouteParam(name = "key_for_pic_paths")
    @Keep
    private ArrayList<String> selectedPicturePaths;
    @RouteParam(name = "key_for_request_id")
    @Keep
    private String requestId;

    /**
     * Defaults to 12 when the route carries no SIZE value; here it is only exposed through
     * getMaxSize and is not copied into the model.
     */
    @RouteParam(name = "SIZE")
    @Keep
    private int maxSize = 12;

    @RouteParam(name = "key_max_pic_tip")
    @Keep
    private String tip;

    @RouteParam(name = "key_top_select_pic_tip")
    @Keep
    private String topSelectPicTip;

    @RouteParam(name = "key_for_lack_tip")
    @Keep
    private String lackTip;

    @RouteParam(name = "key_take_video_tip")
    @Keep
    private String takeVideoTip;

    @RouteParam(name = "key_can_click_btn_when_no_pic")
    @Keep
    private boolean canClickBtnWhenNoPic = true;

    @RouteParam(name = "key_perform_take_picture")
    @Keep
    private boolean performTakePicture = false;

    @RouteParam(name = "fromSource")
    @Keep
    private String fromSource = "";

    @RouteParam(name = "SHOW_TIP_WIN")
    @Keep
    private boolean showTipWin = true;

    @RouteParam(name = "can_take_photo")
    @Keep
    private boolean canTakePhoto = true;

    @RouteParam(name = "can_take_video")
    @Keep
    private boolean canTakeVideo = false;

    @RouteParam(name = "permissionScene")
    @Keep
    private UsageScene permissionScene;

    /**
     * 最大数量是否包含视频，默认false
     */
    @RouteParam(name = "key_max_count_include_video")
    @Keep
    private boolean isMaxCountIncludeVideo = false;

    /**
     * 是否显示视频列表
     */
    @RouteParam(name = "key_for_show_video_list")
    @Keep
    private boolean showVideoList = false;

    /**
     * 是否只显示视频列表
     */
    @RouteParam(name = "key_for_only_show_video_list")
    @Keep
    private boolean isOnlyShowVideoList = false;

    @RouteParam(name = "key_for_image_limit")
    @Keep
    private int imageLimit = -1;

    @RouteParam(name = "key_for_video_limit")
    @Keep
    private int videoLimit = -1;

    @RouteParam(name = "key_for_video_length")
    @Keep
    private int videoMaxLength = 30;

    @RouteParam(name = "key_for_video_max_size_byte")
    @Keep
    private int videoMaxSizeByte = 0;

    /**
     * Also has no initializer, so setVideo in assembleModel receives null when no videoData was
     * routed.
     */
    @RouteParam(name = "videoData")
    @Keep
    private VideoVo videoVo;

    @RouteParam(name = "KEY_FOR_SHOULD_SHOW_FIRST_PAGE")
    @Keep
    private boolean showFirstPage = true;

    /**
     * 是否需要编辑图片
     */
    @RouteParam(name = "key_for_image_edit")
    @Keep
    private boolean enableImageEidt = false;

    @RouteParam(name = "key_for_edit_business_type")
    @Keep
    private String editBusinessType = "";

    @RouteParam(name = "isShowOriginalButton")
    @Keep
    private boolean isShowOriginalButton = false;

    /**
     * Built lazily by assembleModel; when it already holds a model, that model is kept and the
     * route fields are not applied to it again.
     */
    @Persistable
    public ImageSelectModel pictureSelectData;

    /**
     * Supplies the activity whose fragments receive the model; assigned once in the constructor.
     */
    @Savable
    public ActivityProvider host;

    public SelectPictureActivityVersionTwoPresenter(ActivityProvider host) {
        this.host = host;
    }

    public String getEditBusinessType() {
        return editBusinessType;
    }

    public String getFromSource() {
        return fromSource;
    }

    public boolean isShowOriginalButton() {
        return isShowOriginalButton;
    }

    public String getLackTip() {
        return lackTip;
    }

    public int getMaxSize() {
        return maxSize;
    }

    @Nullable
    public UsageScene getPermissionScene() {
        return permissionScene;
    }

    public String getTakeVideoTip() {
        return takeVideoTip;
    }

    public boolean isCanClickBtnWhenNoPic() {
        return canClickBtnWhenNoPic;
    }

    public boolean isCanTakePhoto() {
        return canTakePhoto;
    }

    public boolean isCanTakeVideo() {
        return canTakeVideo;
    }

    public boolean isEnableImageEidt() {
        return enableImageEidt;
    }

    public boolean isMaxCountIncludeVideo() {
        return isMaxCountIncludeVideo;
    }

    public boolean isPerformTakePicture() {
        return performTakePicture;
    }

    public boolean isShowFirstPage() {
        return showFirstPage;
    }

    public boolean isShowTipWin() {
        return showTipWin;
    }

    /**
     * Order matters: assembleModel must run first so that the observers are handed a built model
     * rather than null.
     */
    public void deliverPictureData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        assembleModel();
        assembleObservers();
    }

    private void assembleModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the first call builds the model, so later changes to the route fields never reach
        // the model.
        if (pictureSelectData == null) {
            // The selected paths seed the model, and the remaining route values are copied into
            // its fields one by one below.
            pictureSelectData = new ImageSelectModel(selectedPicturePaths);
            pictureSelectData.subtitle = tip;
            pictureSelectData.footer = topSelectPicTip;
            pictureSelectData.multiSelect = showVideoList;
            pictureSelectData.singleChoice = isOnlyShowVideoList;
            pictureSelectData.videoIndex = imageLimit;
            pictureSelectData.imageIndex = videoLimit;
            pictureSelectData.maxSelectCount = videoMaxLength;
            pictureSelectData.videoSlot = videoMaxSizeByte;
            pictureSelectData.title = requestId;
            pictureSelectData.setVideo(videoVo);
        }
    }

    private void assembleObservers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an activity there is nothing to notify, so the model stays built but is
        // delivered to no one.
        final FragmentActivity activity = host.getBaseActivity();
        if (activity == null) {
            return;
        }

        // Walks only the activity's top-level support fragments; a null fragment list counts as
        // empty, and nested child fragments are not visited.
        for (int i = 0; i < (activity.getSupportFragmentManager().getFragments() == null ? 0 : activity.getSupportFragmentManager().getFragments().size()); i++) {
            // Every matching fragment gets the same pictureSelectData reference, not a copy.
            if (activity.getSupportFragmentManager().getFragments().get(i) instanceof SelectionObserver) {
                ((SelectionObserver) activity.getSupportFragmentManager().getFragments().get(i)).observe(pictureSelectData);
            }
        }
    }
}
