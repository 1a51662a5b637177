/*
 * Handles a tap on the delete control of a recorded video in the picture-select grid. It follows
 * the adapter's action callback to the owning PictureSelectFragment and shows a two-button
 * confirmation dialog whose DeleteConfirmListener acts on that fragment. A Robust PatchProxy check
 * precedes each step, and a supported result ends the click at that point. The NBS exit hook runs
 * on every return so that it matches the enter hook.
 */
package app.photo.click;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.takephoto.selectPic.adapter.PictureSelectAdapter;
import com.ralsavex.takephoto.selectPic.fragment.PictureSelectFragment;

import app.camera.capture.DeleteConfirmListener;
import app.dialog.registry.DialogArgs;
import app.dialog.registry.DialogConfig;
import app.dialog.base.DialogBuilder;

import java.util.Objects;

/**
 * 删除视频
 */
@NBSInstrumented
public class DeleteVideoClickListener implements View.OnClickListener {

    /**
     * actionCallback is looked up on every click, so replacing it on the adapter takes effect on
     * the next tap.
     */
    public final PictureSelectAdapter adapter;

    public DeleteVideoClickListener(PictureSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // A patched onClick skips the whole body; the exit hook is still called before returning.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13757, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        PictureSelectAdapter.ActionCallback bridge = adapter.actionCallback;
        // Without an action callback there is no fragment to confirm against, so only tracking
        // happens.
        if (bridge != null) {
            // Only the fragment's ActionCallbackImpl is accepted; any other ActionCallback fails
            // this cast with ClassCastException.
            PictureSelectFragment.ActionCallbackImpl callback = (PictureSelectFragment.ActionCallbackImpl) bridge;
            Objects.requireNonNull(callback);
            if (!PatchProxy.proxy(new Object[0], callback, PictureSelectFragment.ActionCallbackImpl.changeQuickRedirect, false, 13930,
                    new Class[0], Void.TYPE).isSupported) {
                PictureSelectFragment fragment = callback.fragment;
                if (!PatchProxy.proxy(new Object[]{fragment}, null, PictureSelectFragment.changeQuickRedirect, true, 13923,
                        new Class[]{PictureSelectFragment.class}, Void.TYPE).isSupported) {
                    Objects.requireNonNull(fragment);
                    // The dialog is reached only when the callback, static bridge and fragment
                    // patch checks all report unsupported.
                    if (!PatchProxy.proxy(new Object[0], fragment, PictureSelectFragment.changeQuickRedirect, false, 13909,
                            new Class[0], Void.TYPE).isSupported) {
                        // 删除前弹出确认框
                        DialogBuilder builder = DialogBuilder.create();
                        // This type lays out two buttons side by side, one for each label in
                        // args.buttons.
                        builder.type = "titleContentLeftAndRightTwoBtnType";
                        DialogArgs args = new DialogArgs<>();
                        args.content = "\u786e\u8ba4\u8981\u5220\u9664\u62cd\u597d\u7684\u89c6\u9891\u5417\uff1f";
                        args.buttons = new String[]{"\u786e\u8ba4\u5220\u9664", "\u6211\u518d\u60f3\u60f3"};
                        builder.args = args;
                        DialogConfig config = new DialogConfig();
                        // With cancelable set, dismissing the dialog with neither button leaves
                        // the video in place.
                        config.cancelable = true;
                        config.themeRes = 0;
                        builder.config = config;
                        // DeleteConfirmListener holds this fragment, so the confirmed deletion is
                        // applied to this fragment.
                        builder.listener = new DeleteConfirmListener(fragment);
                        // A detached fragment returns null from getActivity(), so this depends on
                        // the click arriving while the fragment is attached.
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
