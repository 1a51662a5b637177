/*
 * Backs a picture and video picker grid: it checks and applies selections against an
 * ImageSelectModel it observes, opens previews and the camera, and refreshes a PickerController
 * view. isPicked and isChecked add or remove an item, relying on selectItem and getRemainingCount
 * to enforce maxCount, and apply video format, length, size and mixing limits read from the model.
 * Model changes come back through shouldUpdate and onChanged, which either start an RxJava load of
 * the media list or resync the selected flags and redraw. Method bodies start by asking PatchProxy
 * with changeQuickRedirect and return its result instead when it isSupported. Successful adds, and
 * rollbacks in isPicked, also write the model into the host activity presenter's
 * pictureSelectData.
 */
package app.media.gallery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.takephoto.selectPic.activity.ZZTakePictureActivity;
import com.ralsavex.takephoto.selectPic.adapter.PicPreviewAdapter;
import com.ralsavex.takephoto.selectPic.fragment.PictureSelectFragment;
import com.ralsavex.takephoto.selectPic.fragment.SelectPictureActivityVersionTwo;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.business.option.PickerOptions;
import app.service.ServiceLocator;
import app.picker.PickerConfig;
import app.picker.ui.PickerController;
import app.picker.ui.PickerValidator;
import app.picker.ui.PreviewDialogFactory;
import app.picker.ui.ScrollState;
import app.picker.ui.Selection;
import app.picker.ui.SelectionListener;
import app.picker.ui.StringResources;
import photo.select.ObservableObserver;
import app.event.EventBusHelper;
import app.event.NoDataEvent;
import app.popup.model.PopupData;
import app.model.image.ImageSelectModel;
import app.media.picker.ImageStore;
import app.media3.AppResources;
import app.media3.DeviceUtils;
import app.media3.FileUtils;
import app.media3.StringUtils;
import app.router.RouteBusFactory;
import app.service.ServiceRegistry;
import app.dialog.base.BaseEventListener;
import app.dialog.base.DialogBuilder;
import app.dialog.registry.DialogArgs;
import app.dialog.registry.DialogConfig;
import app.dialog.event.PictureEvent;
import app.ui.toast.ToastBuilder;
import app.ui.toast.ToastStyle;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

/**
 * Implements PickerValidator for the grid; the inherited observable is cast to ImageSelectModel
 * wherever it is used and may be null, so most paths test it before use.
 */
public class PictureSelectPresenterImpl extends ObservableObserver implements PickerValidator {
    /**
     * Consulted by every PatchProxy.proxy call made on this class's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Full media list for the grid; onChanged treats null as not loaded and calls loadPictures.
     * volatile makes an assignment made on another thread visible to readers.
     */
    public volatile List<ImageViewVo> pictureList;
    /**
     * Weak, so the presenter does not keep the host activity alive; get() returns null once the
     * activity has been collected.
     */
    public WeakReference<BaseActivity> activityRef;

    /**
     * Receives selections forwarded from the preview and is the caller for the camera route.
     */
    public PictureSelectFragment fragment;
    /**
     * Receives checkSelection and the tip text through showError.
     */
    public PickerController view;

    /**
     * Upper bound on selected items; getRemainingCount and the preview's selectable count both
     * subtract from it.
     */
    public int maxCount;
    public ImageStore pictureManager;
    /**
     * Passed straight through to the preview dialog.
     */
    public boolean showCamera = true;
    /**
     * When true, a video held by the model uses one of the maxCount slots.
     */
    public boolean includeCamera = false;
    /**
     * Null means the whole pictureList is shown; otherwise getPictureList reads this folder from
     * pictureManager.
     */
    public String currentFolder;
    /**
     * When true, the preview receives PickerOptions that forward in-preview selections to the
     * fragment.
     */
    public boolean previewEnabled = false;

    /**
     * Static accessor the anonymous listeners below use to reach getHostActivity, with its own
     * PatchProxy check.
     */
    public static BaseActivity hostActivityOf(PictureSelectPresenterImpl picturePresenterImpl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{picturePresenterImpl}, null, changeQuickRedirect, true, 14029, new Class[]{PictureSelectPresenterImpl.class}, BaseActivity.class);
        return proxy.isSupported ? (BaseActivity) proxy.result : picturePresenterImpl.getHostActivity();
    }

    /**
     * Validates and adds an item, returning whether it ended up selected; a null item counts as
     * accepted. Videos must end in .mp4, be no longer in seconds than maxSelectCount and, when
     * videoSlot is positive, no larger in bytes than videoSlot. After selectItem adds the item,
     * the mixing limits may roll the add back with a toast.
     */
    @Override
    public boolean isPicked(ImageViewVo item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 14003, new Class[]{ImageViewVo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (item == null) {
            return true;
        }
        if ("video".equals(item.getType())) {
            // Only the path suffix is checked, and endsWith is case-sensitive, so a path ending in
            // .MP4 is refused.
            if (!item.getActualPath().endsWith(".mp4")) {
                ToastBuilder.makeText("仅支持mp4格式", ToastStyle.NORMAL).show();
                return false;
            }
            // Integer division drops the remainder, so 30999 ms counts as 30 and passes a limit of
            // 30; the same maxSelectCount is shown in the toast as the length limit.
            if (item.getDuringTime() / 1000 > ((ImageSelectModel) this.observable).maxSelectCount) {
                ToastBuilder.makeText(AppResources.getFormattedString(StringResources.video_max_length_limit, Integer.valueOf(((ImageSelectModel) this.observable).maxSelectCount)), ToastStyle.NORMAL).show();
                return false;
            } else if (((ImageSelectModel) this.observable).videoSlot > 0) {
                long videoSize = ServiceRegistry.getNumberParser().parseLongOrDefault(item.getVideoSize(), 0L);
                // A reported size of 0 or less is replaced by the file's length; an empty path or
                // one that is not an existing regular file leaves it at 0, which never exceeds a
                // positive videoSlot.
                if (videoSize <= 0) {
                    // fall back to the size of the file on disk
                    String actualPath = item.getActualPath();
                    long fileLength = 0L;
                    PatchProxyResult lengthProxy = PatchProxy.proxy(new Object[]{actualPath}, null, FileUtils.changeQuickRedirect, true, 14244, new Class[]{String.class}, Long.TYPE);
                    if (lengthProxy.isSupported) {
                        fileLength = ((Long) lengthProxy.result).longValue();
                    } else {
                        PatchProxyResult existsProxy = PatchProxy.proxy(new Object[]{actualPath}, null, FileUtils.changeQuickRedirect, true, 14236, new Class[]{String.class}, Boolean.TYPE);
                        boolean isExistingFile;
                        if (existsProxy.isSupported) {
                            isExistingFile = ((Boolean) existsProxy.result).booleanValue();
                        } else if (actualPath != null && !actualPath.isEmpty()) {
                            File file = new File(actualPath);
                            isExistingFile = file.isFile() && file.exists();
                        } else {
                            isExistingFile = false;
                        }
                        if (isExistingFile) {
                            fileLength = new File(actualPath).length();
                        }
                    }
                    videoSize = fileLength;
                }
                if (videoSize > ((ImageSelectModel) this.observable).videoSlot) {
                    // videoSlot is shown rounded to whole megabytes: 20971520 bytes gives 20971520
                    // / 1024 / 1024 = 20, and 16328640 bytes gives about 15.57, which rounds to
                    // 16.
                    ToastBuilder.makeText(AppResources.getFormattedString(StringResources.video_max_size_limit, Integer.valueOf(Math.round((((ImageSelectModel) this.observable).videoSlot * 1.0f) / 1024.0f / 1024.0f))), ToastStyle.NORMAL).show();
                    return false;
                }
            }
        }
        // The flag is set before selectItem, which clears it again when no slot remains.
        item.setSelected(true);
        boolean selectItem = selectItem(item);
        // The tip is refreshed whatever the outcome, so it reflects the count after this attempt.
        this.view.showError(getTipText());
        if (this.observable != null && selectItem) {
            // With videoIndex set, non-video items may not exceed it; with videoIndex 3, a count
            // of 4 after adding a fourth picture undoes the add.
            if (((ImageSelectModel) this.observable).videoIndex != -1 && !"video".equals(item.getType())) {
                ImageSelectModel model = (ImageSelectModel) this.observable;
                // count the selected items that are not videos
                PatchProxyResult countProxy = PatchProxy.proxy(new Object[0], model, ImageSelectModel.changeQuickRedirect, false, 14371, new Class[0], Integer.TYPE);
                int nonVideoCount;
                if (countProxy.isSupported) {
                    nonVideoCount = ((Integer) countProxy.result).intValue();
                } else {
                    nonVideoCount = 0;
                    List<ImageViewVo> images = model.images;
                    // A null images list counts as zero non-video items.
                    if (images != null) {
                        for (ImageViewVo image : images) {
                            if (!"video".equals(image.getType())) {
                                nonVideoCount++;
                            }
                        }
                    }
                }
                if (nonVideoCount > ((ImageSelectModel) this.observable).videoIndex) {
                    // The rollback mirrors the add: clear the flag, remove with this presenter's
                    // source tag, hand the model back to the host presenter, toast, then report
                    // false.
                    item.setSelected(false);
                    ((ImageSelectModel) this.observable).removeImage(item, "PictureSelectPresenterImpl");
                    ((SelectPictureActivityVersionTwo) this.activityRef.get()).getPresenter().pictureSelectData = (ImageSelectModel) this.observable;
                    ToastBuilder.makeText(AppResources.getFormattedString(StringResources.not_select_picture_more_normal, Integer.valueOf(((ImageSelectModel) this.observable).videoIndex)), ToastStyle.NORMAL).show();
                    selectItem = false;
                }
            }
            // With imageIndex set, adding a video is undone when the model's media count then
            // exceeds imageIndex; the toast names imageIndex.
            if (((ImageSelectModel) this.observable).imageIndex != -1 && "video".equals(item.getType()) && ((ImageSelectModel) this.observable).getMediaCount() > ((ImageSelectModel) this.observable).imageIndex) {
                item.setSelected(false);
                ((ImageSelectModel) this.observable).removeImage(item, "PictureSelectPresenterImpl");
                ((SelectPictureActivityVersionTwo) this.activityRef.get()).getPresenter().pictureSelectData = (ImageSelectModel) this.observable;
                ToastBuilder.makeText(AppResources.getFormattedString(StringResources.not_select_video_more, Integer.valueOf(((ImageSelectModel) this.observable).imageIndex)), ToastStyle.NORMAL).show();
                selectItem = false;
            }
        }
        return selectItem;
    }

    /**
     * Deselects an item and always returns true, including for null; the model entry is removed
     * only when a model is attached, and the tip is refreshed afterwards.
     */
    @Override
    public boolean isChecked(ImageViewVo item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 14006, new Class[]{ImageViewVo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (item == null) {
            return true;
        }
        item.setSelected(false);
        Observable observable = this.observable;
        if (observable != null) {
            ((ImageSelectModel) observable).removeImage(item, "PictureSelectPresenterImpl");
        }
        this.view.showError(getTipText());
        return true;
    }

    /**
     * Despite its name, opens a viewer for the tapped item: videos go to an external player,
     * pictures to the preview dialog positioned on the item. Nothing happens without a model, an
     * item, a host activity and a non-empty picture list.
     */
    @Override
    public void updateImagePath(ImageViewVo vo, String fromSource) {
        if (!PatchProxy.proxy(new Object[]{vo, fromSource}, this, changeQuickRedirect, false, 14012, new Class[]{ImageViewVo.class, String.class}, Void.TYPE).isSupported && this.observable != null && vo != null && getPictureList() != null && getHostActivity() != null && getPictureList().size() > 0) {
            if ("video".equals(vo.getType())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // FLAG_GRANT_READ_URI_PERMISSION lets the external player read the content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The content URI authority is PickerConfig's tag plus ".file-provider", which
                // must match a FileProvider authority the app declares for getUriForFile to
                // succeed.
                intent.setDataAndType(FileProvider.getUriForFile(AppResources.appContext, PickerConfig.getInstance().tag + ".file-provider", new File(vo.getActualPath())), "video/*");
                getHostActivity().startActivity(intent);
                return;
            }
            // The position is looked up by equals first.
            int indexOf = getPictureList().indexOf(vo);
            // Without an equal item, paths are compared with isSameFile; the loop never stops
            // early, so the last match wins, e.g. matches at 1 and 3 give 3. With no match the
            // preview opens at 0.
            if (indexOf < 0) {
                int position = -1;
                Iterator<ImageViewVo> it = getPictureList().iterator();
                while (it.hasNext()) {
                    position++;
                    if (ServiceLocator.downloadCache.isSameFile(it.next().getActualPath(), vo.getActualPath())) {
                        indexOf = position;
                    }
                }
                if (indexOf < 0) {
                    indexOf = 0;
                }
            }
            // Paths captured before the preview opens; a result other than index 1 from the
            // preview later writes this list back into the model.
            final List imagePaths = ((ImageSelectModel) this.observable).getImagePaths();
            // Options exist only when previewEnabled; otherwise null is passed to the dialog.
            PickerOptions pickerOptions = this.previewEnabled ? new PickerOptions() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAction(View view, int action, int position, Object item) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(action), new Integer(position), item}, this, changeQuickRedirect, false, 14040, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Object.class}, Void.TYPE);
                    if (!proxy.isSupported) {
                        // Action 1 forwards a select from inside the preview to the grid fragment,
                        // with the given position.
                        if (1 == action) {
                            PictureSelectFragment selectFragment = PictureSelectPresenterImpl.this.fragment;
                            if (selectFragment != null) {
                                selectFragment.selectImage((ImageViewVo) item, position);
                            }
                        } else if (2 == action) {
                            new WeakReference((PicPreviewAdapter) item);
                        }
                    }
                }
            } : null;
            FragmentManager fragmentManager = getHostActivity().getSupportFragmentManager();
            String subtitle = ((ImageSelectModel) this.observable).subtitle;
            // number of items the preview may hold in total
            PatchProxyResult countProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14013, new Class[0], Integer.TYPE);
            int selectableCount;
            if (countProxy.isSupported) {
                selectableCount = ((Integer) countProxy.result).intValue();
            } else if (this.includeCamera) {
                Observable observable = this.observable;
                int videoSlotUsed = observable != null && ((ImageSelectModel) observable).video != null ? 1 : 0;
                selectableCount = this.maxCount - videoSlotUsed;
            } else {
                selectableCount = this.maxCount;
            }
            PreviewDialogFactory.createPreviewDialog(fragmentManager, subtitle, indexOf, selectableCount, ((ImageSelectModel) this.observable).images, getPictureList(), new SelectionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSelected(Selection obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14041, new Class[]{Selection.class}, Void.TYPE).isSupported) {
                        // Index 1 ends selection: the model is marked loading and, for a
                        // SelectPictureActivityVersionTwo host, the activity finishes and
                        // generates the video thumbnail.
                        if (obj != null && obj.index == 1) {
                            // warn before uploading videos over a mobile network
                            if (PictureSelectPresenterImpl.hostActivityOf(PictureSelectPresenterImpl.this) != null && PictureSelectPresenterImpl.this.observable != null && !DeviceUtils.isWifi() && ((ImageSelectModel) PictureSelectPresenterImpl.this.observable).multiSelect && ((ImageSelectModel) PictureSelectPresenterImpl.this.observable).getMediaCount() > 0) {
                                // A confirmation dialog replaces the immediate finish; finishing
                                // then runs only from its listener.
                                DialogBuilder create = DialogBuilder.create();
                                create.type = "titleContentLeftAndRightTwoBtnType";
                                DialogArgs dialogArgs = new DialogArgs();
                                dialogArgs.title = "当前未连接WiFi，将使用移动网络上传";
                                dialogArgs.buttons = new String[]{"取消", "确定"};
                                create.args = dialogArgs;
                                DialogConfig dialogConfig = new DialogConfig();
                                dialogConfig.dimBackground = false;
                                dialogConfig.cancelable = true;
                                dialogConfig.themeRes = 0;
                                create.config = dialogConfig;
                                create.listener = new BaseEventListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onEvent(PictureEvent pictureEvent) {
                                        // Only event code 1002 proceeds to finish; any other code
                                        // does nothing.
                                        if (!PatchProxy.proxy(new Object[]{pictureEvent}, this, changeQuickRedirect, false, 14042, new Class[]{PictureEvent.class}, Void.TYPE).isSupported && pictureEvent.code == 1002) {
                                            markFinished();
                                            if (PictureSelectPresenterImpl.hostActivityOf(PictureSelectPresenterImpl.this) instanceof SelectPictureActivityVersionTwo) {
                                                ((SelectPictureActivityVersionTwo) PictureSelectPresenterImpl.hostActivityOf(PictureSelectPresenterImpl.this)).finishAndGenerateVideoThumbnail();
                                            }
                                        }
                                    }
                                };
                                create.show(PictureSelectPresenterImpl.hostActivityOf(PictureSelectPresenterImpl.this).getSupportFragmentManager());
                                // Returning here keeps the direct finish below from running before
                                // the user answers.
                                return;
                            }
                            // On Wi-Fi, in single-select mode or with no media, selection finishes
                            // without asking.
                            markFinished();
                            if (PictureSelectPresenterImpl.hostActivityOf(PictureSelectPresenterImpl.this) instanceof SelectPictureActivityVersionTwo) {
                                ((SelectPictureActivityVersionTwo) PictureSelectPresenterImpl.hostActivityOf(PictureSelectPresenterImpl.this)).finishAndGenerateVideoThumbnail();
                            }
                        } else if (PictureSelectPresenterImpl.this.observable != null) {
                            ((ImageSelectModel) PictureSelectPresenterImpl.this.observable).updatePaths(imagePaths);
                            ((SelectPictureActivityVersionTwo) PictureSelectPresenterImpl.this.activityRef.get()).getPresenter().pictureSelectData = (ImageSelectModel) PictureSelectPresenterImpl.this.observable;
                        }
                    }
                }

                // Count changes reported by the preview are ignored.
                @Override
                public void onItemChanged(Selection obj, int checkCount) {
                }
            }, this.showCamera, (ImageSelectModel) this.observable, fromSource, pickerOptions);
        }
    }

    /**
     * Despite its name, starts a camera capture for the free slots or toasts why it cannot.
     * Registration on the event bus happens before any check, including on the early returns.
     */
    @Override
    public void showWarning(String fromSource) {
        if (!PatchProxy.proxy(new Object[]{fromSource}, this, changeQuickRedirect, false, 14007, new Class[]{String.class}, Void.TYPE).isSupported) {
            EventBusHelper.register(this);
            int remainingCount = getRemainingCount();
            // With no slot left, the toast shows the model subtitle when set, otherwise the
            // formatted limit with maxCount.
            if (remainingCount <= 0) {
                Observable observable = this.observable;
                if (observable == null || StringUtils.isNullOrEmptyText(((ImageSelectModel) observable).subtitle)) {
                    ToastBuilder.makeText(String.format(AppResources.appContext.getString(StringResources.select_too_many_picture), Integer.valueOf(this.maxCount)), ToastStyle.NORMAL).show();
                    return;
                } else {
                    ToastBuilder.make(AppResources.appContext, ((ImageSelectModel) this.observable).subtitle, ToastStyle.NORMAL).show();
                    return;
                }
            }
            Observable observable = this.observable;
            // A videoIndex of 0 allows no pictures, so the camera is not opened.
            if (observable != null && ((ImageSelectModel) observable).videoIndex == 0) {
                ToastBuilder.makeText(AppResources.getFormattedString(StringResources.not_select_picture_more_normal, Integer.valueOf(((ImageSelectModel) observable).videoIndex)), ToastStyle.NORMAL).show();
            } else {
                // open the camera page for the remaining slots
                PictureSelectFragment pictureFragment = this.fragment;
                BaseActivity activity = getHostActivity();
                int maxCapture = this.maxCount;
                // Slots already used: maxCount 9 with 4 remaining gives currentCapture 5.
                int currentCapture = maxCapture - remainingCount;
                // The route runs only when the ZZTakePictureActivity redirect is not supported and
                // a host activity exists.
                if (!PatchProxy.proxy(new Object[]{pictureFragment, activity, new Integer(maxCapture), new Integer(currentCapture), fromSource, "PictureSelectedShowPresenterImpl", new Integer(101)}, null, ZZTakePictureActivity.changeQuickRedirect, true, 13704, new Class[]{Fragment.class, Activity.class, Integer.TYPE, Integer.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && activity != null) {
                    RouteBus bus = RouteBusFactory.create();
                    bus.tradeLine = "core";
                    bus.pageType = "WizCamera";
                    bus.action = "jump";
                    RouteBus jumpBus = bus.putInt("currentCapture", currentCapture).putInt("maxCapture", maxCapture).putString("fromSource", fromSource);
                    // The navigation is started from pictureFragment with request code 101.
                    jumpBus.requestCode = 101;
                    jumpBus.navigate(pictureFragment);
                }
            }
        }
    }

    /**
     * Filters model notifications before onChanged; returns true unless a redirect decides
     * otherwise or the event name equals the source string this presenter passes to addImage and
     * removeImage.
     */
    @Override
    public boolean shouldUpdate(PopupData msg) {
        boolean accept = true;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 14026, new Class[]{PopupData.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The message is treated as a ScrollState for both the redirect and the name check.
        PopupData event = (ScrollState) msg;
        PatchProxyResult stateProxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 14021, new Class[]{ScrollState.class}, Boolean.TYPE);
        if (stateProxy.isSupported) {
            accept = ((Boolean) stateProxy.result).booleanValue();
        } else if (event != null && "PictureSelectPresenterImpl".equals(event.name)) {
            // ignore events this presenter sent itself
            accept = false;
        }
        return accept;
    }

    /**
     * Reacts to an accepted model change: loads the media list when none is held yet, otherwise
     * copies selection from the model into each item and redraws.
     */
    @Override
    public void onChanged(PopupData msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 14027, new Class[]{PopupData.class}, Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(new Object[]{(ScrollState) msg}, this, changeQuickRedirect, false, 14020, new Class[]{ScrollState.class}, Void.TYPE).isSupported) {
                if (this.pictureList == null) {
                    loadPictures();
                } else {
                    syncSelectedState();
                    updateView(getPictureList());
                }
            }
        }
    }

    /**
     * Adds one item when a slot remains and returns whether it did. With no model it returns false
     * and leaves the flag alone; with no slot it toasts the model subtitle and clears the flag. On
     * success the model is also stored as the host presenter's pictureSelectData.
     */
    public final boolean selectItem(ImageViewVo img) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{img}, this, changeQuickRedirect, false, 14005, new Class[]{ImageViewVo.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Observable observable = this.observable;
        if (observable == null) {
            return false;
        }
        if (getRemainingCount() <= 0) {
            ToastBuilder.make(AppResources.appContext, ((ImageSelectModel) observable).subtitle, ToastStyle.NORMAL).show();
            img.setSelected(false);
            return false;
        }
        ((ImageSelectModel) this.observable).addImage(img, "PictureSelectPresenterImpl");
        ((SelectPictureActivityVersionTwo) this.activityRef.get()).getPresenter().pictureSelectData = (ImageSelectModel) this.observable;
        return true;
    }

    /**
     * Sets the model's loading flag; both finish paths in the preview listener call it before
     * finishing the activity.
     */
    public void markFinished() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14024, new Class[0], Void.TYPE).isSupported) {
            Observable observable = this.observable;
            if (observable != null) {
                ((ImageSelectModel) observable).loading = true;
            }
        }
    }

    /**
     * Returns null once the activity has been collected; updateImagePath checks for that before
     * opening anything.
     */
    public final BaseActivity getHostActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13999, new Class[0], BaseActivity.class);
        return proxy.isSupported ? (BaseActivity) proxy.result : this.activityRef.get();
    }

    /**
     * Returns the model footer when it has text; otherwise one of two fixed hints, the first when
     * there is no model or no image yet and the second once at least one image is counted.
     */
    public final String getTipText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14022, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (this.observable != null && !StringUtils.isNullOrEmptyText(((ImageSelectModel) this.observable).footer)) {
            return ((ImageSelectModel) this.observable).footer;
        }
        Observable observable = this.observable;
        return (observable == null || ((ImageSelectModel) observable).getImageCount() == 0) ? "宝贝全景做封面,人气更高哦~" : "多角度,多细节,宝贝卖更快~";
    }

    /**
     * Free slots, which go negative if the model holds more than maxCount. With includeCamera,
     * maxCount 9, a video and 3 images give 9 - 1 - 3 = 5; without includeCamera the video is not
     * counted, giving 6.
     */
    public int getRemainingCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14008, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.includeCamera) {
            Observable observable = this.observable;
            int videoSlotUsed = observable != null && ((ImageSelectModel) observable).video != null ? 1 : 0;
            return this.maxCount - videoSlotUsed - (observable != null ? ((ImageSelectModel) observable).getImageCount() : 0);
        }
        Observable observable = this.observable;
        return this.maxCount - (observable != null ? ((ImageSelectModel) observable).getImageCount() : 0);
    }

    /**
     * List the grid and preview work on: the full pictureList when no folder is chosen, otherwise
     * pictureManager's images for currentFolder.
     */
    public final List<ImageViewVo> getPictureList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14023, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        String folder = this.currentFolder;
        return folder == null ? this.pictureList : this.pictureManager.getImages(folder);
    }

    /**
     * Handles NoDataEvent on the main thread; the body selects a new item by path, adds it to the
     * store and redraws from pictureList.
     */
    public void onEventMainThread(NoDataEvent event) {
        if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 14014, new Class[]{NoDataEvent.class}, Void.TYPE).isSupported && event != null && "PictureSelectedShowPresenterImpl".equals(null)) {
            if (!StringUtils.isNullOrEmptyText(null) && this.observable != null && new File((String) null).exists()) {
                ImageViewVo imageViewVo = new ImageViewVo();
                imageViewVo.setSelected(true);
                imageViewVo.setActualPath(null);
                // selectItem applies the same slot limit as a grid tap; the item still goes into
                // the store if it is refused.
                selectItem(imageViewVo);
                if (this.pictureList == null) {
                    this.pictureList = new ArrayList();
                }
                ImageStore pictureStore = this.pictureManager;
                if (pictureStore != null) {
                    pictureStore.add(imageViewVo);
                }
                updateView(this.pictureList);
                // Clearing currentFolder makes getPictureList return the full pictureList again.
                this.currentFolder = null;
            }
        }
    }

    /**
     * Loads only when the view reports canSelect; the multiSelect flag is read once and handed to
     * MediaLoadAction. By RxJava's scheduling rules the source runs on the io scheduler,
     * ListMapFunc on computation, and ResultListAction on the Android main thread.
     */
    public void loadPictures() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14025, new Class[0], Void.TYPE).isSupported) {
            Observable observable = this.observable;
            boolean multiselect = observable != null && ((ImageSelectModel) observable).multiSelect;
            if (!PatchProxy.proxy(new Object[]{new Byte(multiselect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14000, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.view.canSelect()) {
                rx.Observable.create(new MediaLoadAction(this, multiselect)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.computation()).map(new ListMapFunc(this)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResultListAction(this));
            }
        }
    }

    /**
     * Makes each item's selected flag match containsImage on the model, so selections changed
     * through the model show in the grid; without a list or a model nothing changes.
     */
    public void syncSelectedState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14016, new Class[0], Void.TYPE).isSupported) {
            if (this.pictureList != null && this.observable != null) {
                for (ImageViewVo imageViewVo : this.pictureList) {
                    if (((ImageSelectModel) this.observable).containsImage(imageViewVo)) {
                        imageViewVo.setSelected(true);
                    } else {
                        imageViewVo.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * Passes the list to the view with this presenter as validator, then refreshes the tip; with
     * no view nothing happens.
     */
    public void updateView(List<ImageViewVo> imageViewVoList) {
        if (!PatchProxy.proxy(new Object[]{imageViewVoList}, this, changeQuickRedirect, false, 14001, new Class[]{List.class}, Void.TYPE).isSupported) {
            PickerController view = this.view;
            if (view != null) {
                view.checkSelection(imageViewVoList, this);
                this.view.showError(getTipText());
            }
        }
    }
}
