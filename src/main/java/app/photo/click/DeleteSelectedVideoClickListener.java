/*
 * Handles a tap on the delete control of the video in the selected-media view. It reaches the
 * owning PictureSelectedShowFragment through the adapter's callback, then shows a two-button
 * confirmation dialog whose DeleteSelectedConfirmListener is bound to that fragment. Robust
 * PatchProxy checks guard each hop, and a supported result stops the click there. Every exit path
 * calls NBSActionInstrumentation.onClickEventExit to pair with the onClickEventEnter made on
 * entry.
 */
package app.photo.click;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.takephoto.selectPic.adapter.PictureSelectedShowAdapter;
import com.ralsavex.takephoto.selectPic.fragment.PictureSelectedShowFragment;

import app.camera.capture.DeleteSelectedConfirmListener;
import app.dialog.registry.DialogArgs;
import app.dialog.registry.DialogConfig;
import app.dialog.base.DialogBuilder;

import java.util.Objects;

/**
 * 删除已选择的视频
 */
@NBSInstrumented
public class DeleteSelectedVideoClickListener implements View.OnClickListener {

    /**
     * The callback is read from this adapter on each click rather than at construction, so a
     * callback attached after the listener is created is still honoured.
     */
    public final PictureSelectedShowAdapter adapter;

    public DeleteSelectedVideoClickListener(PictureSelectedShowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // When a patch takes over onClick, the body is skipped, but the exit hook must still run
        // so the enter/exit tracking stays balanced.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13772, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // A null callback means no fragment is wired up yet; the click is then only tracked and
        // ends.
        PictureSelectedShowAdapter.ShowAdapterCallback bridge = adapter.callback;
        if (bridge != null) {
            // The cast assumes the fragment's own callback class, so any other ShowAdapterCallback
            // implementation throws ClassCastException here.
            PictureSelectedShowFragment.ShowCallbackImpl callback = (PictureSelectedShowFragment.ShowCallbackImpl) bridge;
            Objects.requireNonNull(callback);
            if (!PatchProxy.proxy(new Object[0], callback, PictureSelectedShowFragment.ShowCallbackImpl.changeQuickRedirect, false, 13957,
                    new Class[0], Void.TYPE).isSupported) {
                PictureSelectedShowFragment fragment = callback.fragment;
                if (!PatchProxy.proxy(new Object[]{fragment}, null, PictureSelectedShowFragment.changeQuickRedirect,
                        true, 13956, new Class[]{PictureSelectedShowFragment.class}, Void.TYPE).isSupported) {
                    Objects.requireNonNull(fragment);
                    // Three nested patch checks cover the callback, a static bridge on the
                    // fragment and the fragment's own method; the dialog is built only when none
                    // of them is supported.
                    if (!PatchProxy.proxy(new Object[0], fragment, PictureSelectedShowFragment.changeQuickRedirect,
                            false, 13942, new Class[0], Void.TYPE).isSupported) {
                        // 删除前弹出确认框
                        DialogBuilder builder = DialogBuilder.create();
                        // This layout type has left and right buttons, which matches the two
                        // labels placed in args.buttons below.
                        builder.type = "titleContentLeftAndRightTwoBtnType";
                        DialogArgs args = new DialogArgs<>();
                        args.content = "\u786e\u8ba4\u8981\u5220\u9664\u62cd\u597d\u7684\u89c6\u9891\u5417\uff1f";
                        args.buttons = new String[]{"\u786e\u8ba4\u5220\u9664", "\u6211\u518d\u60f3\u60f3"};
                        builder.args = args;
                        DialogConfig config = new DialogConfig();
                        // Cancelable lets the user dismiss the dialog without pressing either
                        // button, in which case nothing is deleted.
                        config.cancelable = true;
                        config.themeRes = 0;
                        builder.config = config;
                        // The listener keeps the fragment, so the deletion is carried out against
                        // this fragment once the user confirms.
                        builder.listener = new DeleteSelectedConfirmListener(fragment);
                        // getActivity() must be non-null here, so the fragment has to be attached
                        // when the click arrives.
                        builder.show(fragment.getActivity().getSupportFragmentManager());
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
