/*
 * Receives action-reflect data produced on a worker thread and passes it, with the page held by
 * its listener, to the static B method of the page class.
 */
package app.face.detect;

import com.tencent.youtu.ytposedetect.data.YTActRefData;

import app.face.detect.listener.ActionHolder;
import face.verify.sdk.core.log.util.Log2;
import app.task.TaskRunner;
import ui.page.callback.ActionReflectHelper;

public class ActionReflectCallback implements TaskRunner.TaskCallback<YTActRefData> {
    public final ActionHolder listener;

    public ActionReflectCallback(ActionHolder actionHolder) {
        this.listener = actionHolder;
    }

    @Override
    public void callback(YTActRefData result) {
        Log2.debug("b", "getActReflectData success,get bestImages!");
        // The cast requires the holder to be an ActionReflectHelper; any other ActionHolder throws
        // ClassCastException here.
        ActionReflectHelper helper = (ActionReflectHelper) this.listener;
        Log2.warn(com.tencent.cloud.huiyansdkface.facelight.ui.b.a.c, "onReceiveBestImg");
        com.tencent.cloud.huiyansdkface.facelight.ui.b.a.B(helper.page, result);
    }
}
