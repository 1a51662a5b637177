/*
 * Runnable that hands one image-set event, made of the view, its URL, a tag and the image info, to
 * every reporter registered in ImageListenerRegistry. Each reporter is called inside its own try
 * block, so a reporter that throws is logged and the rest still run. The body is wrapped in the
 * NBS inspector's pre and post calls on each return path. A Robust patch can take over the whole
 * run.
 */
package app.image.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;

import app.log.Logger;

import java.util.LinkedHashSet;

/**
 * 图片加载上报线程
 */
@NBSInstrumented
public class ImageInfoReportRunnable implements Runnable {
    /**
     * Robust patch slot; when a patch claims run(), the method returns at once and no reporter is
     * called.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ZZSimpleDraweeView view;
    public final String imageUrl;
    public final String tag;
    public final com.facebook.imagepipeline.image.ImageInfo request;
    public transient NBSRunnableInspect nbsRunnableInspect ;

    public ImageInfoReportRunnable(ZZSimpleDraweeView view, String imageUrl, String tag, com.facebook.imagepipeline.image.ImageInfo request) {
        nbsRunnableInspect = new NBSRunnableInspect();
        this.view = view;
        this.imageUrl = imageUrl;
        this.tag = tag;
        this.request = request;
    }

    @Override
    public void run() {
        // The post call must be paired with this one on every exit, which is why the early return
        // below repeats it.
        if(nbsRunnableInspect != null){nbsRunnableInspect.preRunMethod();};
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15604, new Class[0], Void.TYPE).isSupported) {
            if(nbsRunnableInspect != null){nbsRunnableInspect.sufRunMethod();};return;
        }
        // 上报插件集合
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, ImageListenerRegistry.changeQuickRedirect, true, 15574,
                new Class[0], LinkedHashSet.class);
        // A patch may supply the reporter set through ImageListenerRegistry's slot. Otherwise the
        // loop walks a copy of ImageListenerRegistry.listeners in insertion order, so changes to
        // that set during the loop don't affect this run.
        LinkedHashSet<ImageListenerRegistry.ImageSetListener> plugins = result.isSupported
                ? (LinkedHashSet<ImageListenerRegistry.ImageSetListener>) result.result
                : new LinkedHashSet<>(ImageListenerRegistry.listeners);
        for(ImageListenerRegistry.ImageSetListener reporter : plugins) {
            try {
                // 上报
                reporter.onImageSet(view, imageUrl, tag, request);
            } catch (Throwable th) {
                // Catching Throwable keeps one bad reporter from stopping the loop or escaping
                // into the thread that runs this task.
                Logger.instance.error("imageInfoReport err", th);
            }
        }

        if(nbsRunnableInspect != null){nbsRunnableInspect.sufRunMethod();};}

}
