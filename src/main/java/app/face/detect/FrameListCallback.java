/*
 * Handles the frame list for the outer verify page. It stores the frames on the page, then either
 * fetches action-reflect data on a worker thread through ActionReflectTask and
 * ActionReflectCallback, or passes the result of page.l.f() straight to B. A null or empty list
 * takes the direct route and is logged as needing backup data.
 */
package app.face.detect;

import android.text.TextUtils;

import com.tencent.cloud.huiyansdkface.facelight.net.model.Param;
import com.tencent.youtu.ytposedetect.data.YTActRefData;

import app.config.FaceConfig;
import app.face.detect.listener.VideoHolder;
import face.verify.sdk.core.log.util.Log2;
import app.task.TaskRunner;
import ui.page.callback.ActionReflectHelper;
import app.text.StringBuilders;

public class FrameListCallback implements TaskRunner.TaskCallback<byte[][]> {
    public final VideoHolder listener;

    public FrameListCallback(VideoHolder videoHolder) {
        this.listener = videoHolder;
    }

    @Override
    public void callback(byte[][] bestImages) {
        // The listener must be an instance of the page's inner class n, whose this$0 is the outer
        // page; any other VideoHolder fails the cast.
        Log2.debug("b", "getFrameList success,get bestImages!");

        // the listener is an inner callback of the verify page; work on its outer page
        com.tencent.cloud.huiyansdkface.facelight.ui.b.a page =
                ((com.tencent.cloud.huiyansdkface.facelight.ui.b.a.n) this.listener).this$0;
        String tag = com.tencent.cloud.huiyansdkface.facelight.ui.b.a.c;
        Log2.warn(tag, "onReceiveVideoDatas");
        // The array is stored even when it is null or empty, before the check below.
        page.V0 = bestImages;
        if (bestImages != null && bestImages.length != 0) {
            Log2.warn(tag, StringBuilders.of("list num: ").append(page.V0.length).toString());
            // "0" is recorded when frames arrived; the empty path records "1".
            Param.appendBestImgInfo("0");
            // The direct route is taken only when Q is empty and neither reflect flag is set; any
            // other case goes to the worker thread.
            if (TextUtils.isEmpty(page.Q)) {
                FaceConfig config = page.g_3;
                if (!config.actReflectEnabled && !config.actReflectForced) {
                    YTActRefData data = page.l.f();
                    com.tencent.cloud.huiyansdkface.facelight.ui.b.a.B(page, data);
                    return;
                }
            }
            Log2.debug(tag, "getActReflectData");
            ActionReflectHelper helper = new ActionReflectHelper(page);
            Log2.debug("b", "getActReflectDataOnSubThread");
            // This returns at once; B is called later from ActionReflectCallback.
            TaskRunner.execute(new ActionReflectTask(), new ActionReflectCallback(helper));
            return;
        }
        Log2.error(tag, "videoDatas is null!need Push backup data!");
        Param.appendBestImgInfo("1");
        YTActRefData data = page.l.f();
        com.tencent.cloud.huiyansdkface.facelight.ui.b.a.B(page, data);
    }
}
