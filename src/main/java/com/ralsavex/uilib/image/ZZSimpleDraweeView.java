/*
 * Fresco SimpleDraweeView that makes sure the Fresco pipeline exists before any instance is built,
 * and that reports each final image it shows. Every constructor runs initImagePipeline inside its
 * super argument, so initialization happens before the SimpleDraweeView constructor runs.
 * setImageDrawableId and setImageURI(Uri) both end in the two-argument setImageURI, which builds a
 * controller carrying a listener. When the final image is set, that listener posts an
 * ImageInfoReportRunnable to the view and keeps it in pendingRunnable, and onDetachedFromWindow
 * removes it. The remaining lifecycle overrides only add a PatchProxy hook before calling super.
 */
package com.ralsavex.uilib.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

import app.image.config.PipelineConfigFactory;
import app.network.NetworkManager;
import app.service.ResUtils;
import app.service.ServiceLocator;
import app.image.listener.ImageInfoReportRunnable;

public class ZZSimpleDraweeView extends SimpleDraweeView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String traceTag;

    public ZZSimpleDraweeView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        // initPipelineFor runs before super, so Fresco is ready when the SimpleDraweeView
        // constructor needs it; the later initImagePipeline() call returns at once unless that
        // first attempt failed.
        super(initPipelineFor(context), attrs, defStyleAttr);
        initImagePipeline();
    }

    public ZZSimpleDraweeView(final Context context, final AttributeSet attrs) {
        super(initPipelineFor(context), attrs);
        initImagePipeline();
    }

    public ZZSimpleDraweeView(final Context context) {
        super(initPipelineFor(context));
        initImagePipeline();
    }

    /**
     * Exists only so initialization can run inside a super(...) argument, where statements are not
     * allowed; it returns the context unchanged.
     */
    private static Context initPipelineFor(final Context context) {
        initImagePipeline();
        return context;
    }

    /**
     * Idempotent: it returns as soon as Fresco reports it is initialized, and otherwise builds the
     * pipeline config with the OkHttpClient from NetworkManager.
     */
    public static void initImagePipeline() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 15592, new Class[]{}, Void.TYPE).isSupported)
            return;
        if (Fresco.hasBeenInitialized()) {
            return;
        }
        try {
            // Uses the application context, not the view's own context.
            Context appContext = ((ResUtils) ServiceLocator.contextProvider).getContext();
            Fresco.initialize(appContext, PipelineConfigFactory.INSTANCE.create(appContext, NetworkManager.getOkHttpClient()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTraceTag() {
        return traceTag;
    }

    public void setTraceTag(final String traceTag) {
        this.traceTag = traceTag;
    }

    /**
     * Holds only the most recently posted report runnable; a newer final image overwrites the
     * reference, and the reference is not cleared after removal.
     */
    public Runnable pendingRunnable;

    @Override
    public void draw(final Canvas canvas) {
        // draw, onDraw, onVisibilityAggregated, onAttachedToWindow and onLayout add nothing but
        // this patch hook before delegating to super.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 15587, new Class[]{Canvas.class}, Void.TYPE).isSupported) return;
        super.draw(canvas);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 15588, new Class[]{Canvas.class}, Void.TYPE).isSupported) return;
        super.onDraw(canvas);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15599, new Class[]{}, Void.TYPE).isSupported) return;
        super.onDetachedFromWindow();
        // A patch here skips only the removal, because super.onDetachedFromWindow() has already run.
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15595, new Class[0], Void.TYPE).isSupported) return;
        if (null != pendingRunnable) {
            removeCallbacks(pendingRunnable);
        }
    }

    @Override
    public void onVisibilityAggregated(final boolean isVisible) {
        // The boolean is passed to the proxy as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15589, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        super.onVisibilityAggregated(isVisible);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 15590, new Class[]{}, Void.TYPE).isSupported) return;
        super.onAttachedToWindow();
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, changeQuickRedirect, false, 15591, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, Void.TYPE).isSupported)
            return;
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setImageDrawableId(int id) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(id)}, this, changeQuickRedirect, false, 15593, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        StringBuilder sb = new StringBuilder();
        sb.append("res://").append(getContext().getPackageName()).append("/").append(id);
        Uri uri = Uri.parse(sb.toString());
        setImageURI(uri);
    }

    @Override
    public void setImageURI(final Uri uri, final Object callerContext) {
        if (PatchProxy.proxy(new Object[]{uri, callerContext}, this, changeQuickRedirect, false, 15594, new Class[]{Uri.class, Object.class}, Void.TYPE).isSupported)
            return;

        try {
            // The cast assumes the pipeline builder; if it or any later step throws, the catch
            // falls back to the plain SimpleDraweeView path, which sets no report listener.
            PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) this.getControllerBuilder();
            // The builder comes from this view and is reused, so each call replaces the previous
            // listener; the new listener captures this call's uri.
            controllerBuilder.setControllerListener(new ControllerListener<ImageInfo>() {
                @Override
                public void onIntermediateImageSet(String id, ImageInfo info) {
                    if (PatchProxy.proxy(new Object[]{id, info}, this, changeQuickRedirect, false, 15602, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                }

                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    if (PatchProxy.proxy(new Object[]{id, imageInfo, animatable}, this, changeQuickRedirect, false, 15603, new Class[]{String.class, Object.class, Animatable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ImageInfo info = imageInfo;
                    // Each successive proxy check is a separate patch hook for one stage of the
                    // report; any check that handles the call stops the runnable from being
                    // posted.
                    if (PatchProxy.proxy(new Object[]{id, info, animatable}, this, changeQuickRedirect, false, 15601, new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null uri is reported as a null url.
                    String url = uri == null ? null : uri.toString();
                    ZZSimpleDraweeView view = ZZSimpleDraweeView.this;
                    if (PatchProxy.proxy(new Object[]{view, id, url, info}, null, changeQuickRedirect, true, 15600, new Class[]{ZZSimpleDraweeView.class, String.class, String.class, ImageInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{id, url, info}, view, changeQuickRedirect, false, 15596, new Class[]{String.class, String.class, ImageInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 最终图片设置后投递上报任务，detach 时移除
                    view.post(view.pendingRunnable = new ImageInfoReportRunnable(view, id, url, info));
                }

                // The remaining callbacks do nothing, so intermediate failures, releases, submits
                // and failures are not reported.
                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {

                }

                @Override
                public void onRelease(String id) {

                }

                @Override
                public void onSubmit(String id, Object callerContext) {

                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                }


            });
            controllerBuilder.setCallerContext(callerContext);
            controllerBuilder.setUri(uri);
            // Passing the current controller lets the builder reuse it where possible instead of
            // always creating a new one.
            controllerBuilder.setOldController(getController());
            DraweeController controller = controllerBuilder.build();
            setController(controller);
        } catch (Exception e) {
            // The fallback still shows the image, but without the report listener.
            super.setImageURI(uri, callerContext);
            e.printStackTrace();
        }
    }

    @Override
    public void setController(@Nullable final DraweeController controller) {
        // Adds only a patch hook; otherwise the controller is attached exactly as in
        // SimpleDraweeView.
        if (PatchProxy.proxy(new Object[]{controller}, this, changeQuickRedirect, false, 15597, new Class[]{DraweeController.class}, Void.TYPE).isSupported)
            return;
        super.setController(controller);
    }
}
