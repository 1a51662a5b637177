/*
 * Starts video recording from the picture-select grid, unless the selection has no room left. The
 * code reaches the PictureSelectFragment and its presenter through the adapter's action callback,
 * and works out how many more items can be selected. If that count is 0 or less, it shows a toast
 * with the current selected count and stops. Otherwise it routes to the recordVideo page with
 * recording parameters and a target folder. Robust patch checks can replace onClick, the callback,
 * the fragment step, both counts and the folder path.
 */
package app.photo.click;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.takephoto.selectPic.adapter.PictureSelectAdapter;
import com.ralsavex.takephoto.selectPic.fragment.PictureSelectFragment;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.media.gallery.PictureSelectPresenterImpl;
import app.media3.AppResources;
import app.model.image.ImageSelectModel;
import app.picker.ui.StringResources;
import photo.select.ObservableObserver;
import app.base.storage.PathHelper;
import app.ui.toast.ToastBuilder;
import app.ui.toast.ToastStyle;
import app.router.RouteBusFactory;

import java.io.File;
import java.util.Objects;
import java.util.Observable;

/**
 * 录制视频
 */
@NBSInstrumented
public class RecordVideoClickListener implements View.OnClickListener {

    public final PictureSelectAdapter adapter;

    public RecordVideoClickListener(PictureSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A patched onClick skips everything below; the exit hook still runs to match the enter
        // hook.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13756, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        PictureSelectAdapter.ActionCallback bridge = adapter.actionCallback;
        // A missing action callback means there is no fragment to record from, so the tap is only
        // tracked.
        if (bridge != null) {
            PictureSelectFragment.ActionCallbackImpl callback = (PictureSelectFragment.ActionCallbackImpl) bridge;
            Objects.requireNonNull(callback);
            if (!PatchProxy.proxy(new Object[0], callback, PictureSelectFragment.ActionCallbackImpl.changeQuickRedirect, false, 13929,
                    new Class[0], Void.TYPE).isSupported) {
                PictureSelectFragment fragment = callback.fragment;
                if (!PatchProxy.proxy(new Object[]{fragment}, null, PictureSelectFragment.changeQuickRedirect, true, 13922,
                        new Class[]{PictureSelectFragment.class}, Void.TYPE).isSupported) {
                    Objects.requireNonNull(fragment);
                    if (!PatchProxy.proxy(new Object[0], fragment, PictureSelectFragment.changeQuickRedirect, false, 13908,
                            new Class[0], Void.TYPE).isSupported) {
                        // A null presenter skips the limit check entirely and goes straight to
                        // recording.
                        PictureSelectPresenterImpl presenter = fragment.presenter;
                        if (presenter != null) {
                            // 剩余可选数量
                            PatchProxyResult remainResult = PatchProxy.proxy(new Object[0], presenter,
                                    PictureSelectPresenterImpl.changeQuickRedirect, false, 14009, new Class[0], Integer.TYPE);
                            int remainCount;
                            // A supported patch supplies the remaining count directly; otherwise
                            // the count is computed from the selection model.
                            if (remainResult.isSupported) {
                                remainCount = (Integer) remainResult.result;
                            } else {
                                Observable observable = presenter.observable;
                                if (observable != null) {
                                    ImageSelectModel model = (ImageSelectModel) observable;
                                    int maxCount = model.imageIndex;
                                    // A non-negative imageIndex is used as the cap and reduced by
                                    // the items already chosen, so 9 with 9 media gives 0 and
                                    // blocks recording. A negative value falls back to the
                                    // presenter's own count.
                                    if (maxCount >= 0) {
                                        remainCount = maxCount - model.getMediaCount();
                                    } else {
                                        remainCount = presenter.getRemainingCount();
                                    }
                                } else {
                                    remainCount = presenter.getRemainingCount();
                                }
                            }
                            // Zero and negative both block recording, so an over-full selection,
                            // such as 9 chosen against a cap of 8 (giving -1), also shows the
                            // toast.
                            if (remainCount <= 0) {
                                int messageRes = StringResources.not_select_video_more;
                                Object[] formatArgs = new Object[1];
                                // The presenter is read from the fragment again here to compute
                                // the count for the message.
                                ObservableObserver selectSource = fragment.presenter;
                                Objects.requireNonNull(selectSource);
                                // 已选数量
                                PatchProxyResult countResult = PatchProxy.proxy(new Object[0], selectSource,
                                        PictureSelectPresenterImpl.changeQuickRedirect, false, 14010, new Class[0], Integer.TYPE);
                                int selectedCount;
                                if (countResult.isSupported) {
                                    selectedCount = (Integer) countResult.result;
                                } else {
                                    Observable selectObservable = selectSource.observable;
                                    // A null observable reports 0 selected, so the toast still
                                    // formats without a model.
                                    selectedCount = selectObservable == null ? 0 : ((ImageSelectModel) selectObservable).getMediaCount();
                                }
                                formatArgs[0] = selectedCount;
                                ToastBuilder.make(AppResources.getFormattedString(messageRes, formatArgs), ToastStyle.DEFAULT).show();
                                // This early return must call the exit hook itself because it
                                // bypasses the one at the end of onClick.
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                        }
                        RouteBus bus = RouteBusFactory.create();
                        bus.tradeLine = "core";
                        bus.pageType = "recordVideo";
                        bus.action = "jump";
                        // Request code 100 is attached to the navigation so the recording result
                        // can be matched when it returns to the fragment.
                        bus.requestCode = 100;
                        // recordType and recordTime are passed as fixed integers to the recording
                        // page.
                        RouteBus recordBus = bus.withInt("recordType", 2).withInt("recordTime", 9000);
                        PatchProxyResult folderResult = PatchProxy.proxy(new Object[0], null, PathHelper.changeQuickRedirect,
                                true, 2676, new Class[0], String.class);
                        // The folder comes from the patch if one is supported, otherwise it is the
                        // base path plus videoRecord and a trailing separator. For example, a base
                        // of /x/ yields /x/videoRecord/.
                        recordBus.withString("recordFolder",
                                folderResult.isSupported ? (String) folderResult.result
                                        : PathHelper.getBasePath() + "videoRecord" + File.separator)
                                .withString("recordFromSource", "0")
                                .navigate(fragment);
                    }
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    //<editor-fold desc="Robust Monitor Field" defaultstate="collapsed">

    public static ChangeQuickRedirect changeQuickRedirect;

    //</editor-fold>
}
