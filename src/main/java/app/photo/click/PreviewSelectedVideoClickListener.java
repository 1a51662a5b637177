/*
 * Opens a full-screen review of the video held by the selected-media view when it is tapped. The
 * code goes from the adapter's callback to the PictureSelectedShowFragment, wraps its video in a
 * one-element MediaVo list and hands that list to MediaPreviewLauncher starting at position 0. A
 * Robust patch check can replace either onClick or the callback step.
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
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.VideoVo;

import app.preview.MediaPreviewLauncher;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 预览已选择的视频
 */
@NBSInstrumented
public class PreviewSelectedVideoClickListener implements View.OnClickListener {

    public final PictureSelectedShowAdapter adapter;

    public PreviewSelectedVideoClickListener(PictureSelectedShowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // If a patch handles onClick, the exit hook still runs so it stays paired with the enter
        // hook.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13771, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        PictureSelectedShowAdapter.ShowAdapterCallback bridge = adapter.callback;
        // A missing callback leaves nothing to preview, so the tap is only tracked.
        if (bridge != null) {
            PictureSelectedShowFragment.ShowCallbackImpl callback = (PictureSelectedShowFragment.ShowCallbackImpl) bridge;
            Objects.requireNonNull(callback);
            if (!PatchProxy.proxy(new Object[0], callback, PictureSelectedShowFragment.ShowCallbackImpl.changeQuickRedirect, false, 13958,
                    new Class[0], Void.TYPE).isSupported) {
                // The video is read at click time from the fragment's picture callback, so it
                // reflects whatever is currently selected.
                VideoVo video = callback.fragment.pictureCallback.video;
                ArrayList<MediaVo> list = new ArrayList<>();
                list.add(new MediaVo(1, video));
                // Index 0 opens the only item in the list; the fragment's own FragmentManager
                // hosts the preview.
                MediaPreviewLauncher.showReviewMode(callback.fragment.getFragmentManager(), list, 0);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    //<editor-fold desc="Robust Monitor Field" defaultstate="collapsed">

    public static ChangeQuickRedirect changeQuickRedirect;

    //</editor-fold>
}
