/*
 * Pulls the collected frames from the native pose-detect interface inside a Callable that
 * TaskRunner can run off the calling thread, with NBS inspect hooks around the native call.
 */
package app.face.detect;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.tencent.youtu.ytposedetect.jni.YTPoseDetectJNIInterface;

import face.verify.sdk.core.log.util.Log2;

import java.util.concurrent.Callable;

@NBSInstrumented
public class FrameListTask implements Callable<byte[][]> {
    public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

    public byte[][] call() throws Exception {
        NBSRunnableInspect inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        Log2.debug("b", "getFrameList enter");
        // The result may be null or empty, which FrameListCallback treats as missing frames; if
        // this call throws, sufRunMethod is skipped.
        byte[][] frameList = YTPoseDetectJNIInterface.getFrameList();
        NBSRunnableInspect afterInspect = this.runnableInspect;
        if (afterInspect != null) {
            afterInspect.sufRunMethod();
        }
        return frameList;
    }
}
