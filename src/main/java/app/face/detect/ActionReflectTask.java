/*
 * Fetches action-reflect data from the native pose-detect interface inside a Callable, so
 * TaskRunner can run it off the calling thread and hand the result to a callback such as
 * ActionReflectCallback. The NBS inspect hooks run before and after the native call.
 */
package app.face.detect;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.tencent.youtu.ytposedetect.data.YTActRefData;
import com.tencent.youtu.ytposedetect.jni.YTPoseDetectJNIInterface;

import face.verify.sdk.core.log.util.Log2;

import java.util.concurrent.Callable;

@NBSInstrumented
public class ActionReflectTask implements Callable<YTActRefData> {
    /**
     * transient keeps the inspector out of serialization, and the null checks in call let it be
     * absent.
     */
    public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

    public YTActRefData call() throws Exception {
        NBSRunnableInspect inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        Log2.debug("b", "getActReflectData enter");
        // The request always uses ActionType.DEFAULT; if this native call throws, sufRunMethod is
        // skipped and the exception leaves call.
        YTActRefData actionReflectData = YTPoseDetectJNIInterface.getActionReflectData(ActionType.DEFAULT.code);
        NBSRunnableInspect afterInspect = this.runnableInspect;
        if (afterInspect != null) {
            afterInspect.sufRunMethod();
        }
        return actionReflectData;
    }
}
