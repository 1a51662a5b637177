/*
 * Progress-aware request listener for a photo page that reports load state in a text view. Every
 * callback posts a runnable onto the text view instead of changing it directly, so the view work
 * runs on its UI message queue whichever thread reports the load. Success posts a runnable built
 * from the media, URL and image view, then a second one delayed by 2000 ms. Failure and progress
 * each post their own runnable.
 */
package app.preview.pager;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.luxury.LuxuryLocalMediaPager;
import com.ralsavex.uilib.image.zoomable.subscale.ExcellentDraweeView;
import com.ralsavex.uilib.vo.MediaVo;

import image.display.ProgressRequestListener;

public class PhotoImageListener implements ProgressRequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final TextView textView;
    public final MediaVo media;
    public final String url;
    public final ExcellentDraweeView imageView;

    public PhotoImageListener(final LuxuryLocalMediaPager.MediaPagerAdapterV2 pagerVar,
                       final TextView textViewParam,
                       final MediaVo mediaParam,
                       final String urlVar,
                       final ExcellentDraweeView imageViewParam) {
        textView = textViewParam;
        media = mediaParam;
        url = urlVar;
        imageView = imageViewParam;
    }

    @Override
    public void onSuccess(@Nullable g.g.j.q.a imageLogger, @Nullable String str, boolean flag) {
        // The boolean is passed to the patch hook boxed as a Byte of 1 or 0.
        if(PatchProxy.proxy(new Object[]{imageLogger, str, new Byte(flag ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,1968,new Class[]{
                g.g.j.q.a.class,String.class,Boolean.TYPE
        },Void.TYPE).isSupported) {
            return;
        }
        textView.post(new NotificationBuilder(textView,media,url,imageView));
        textView.postDelayed(new DelayedTextRunnable(textView), 2000L);
    }

    @Override
    public void onFailure(g.g.j.q.a imageLogger, String str, Throwable throwable, boolean flag) {
        if(PatchProxy.proxy(new Object[]{imageLogger, str, throwable, new Byte(flag ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,1969,new Class[]{
                g.g.j.q.a.class,String.class,Throwable.class,Boolean.TYPE
        },Void.TYPE).isSupported) {
            return;
        }
        textView.post(new LoadFailedRunnable(textView));
    }

    @Override
    public void onProgress(Float progress) {
        if(PatchProxy.proxy(new Object[] {progress},this,changeQuickRedirect,false,1967,new Class[]{Float.class},Void.TYPE).isSupported) {
            return;
        }
        // A progress of exactly 1.0 posts nothing, so the final text comes only from the success
        // or failure runnables.
        if(progress.floatValue() == 1.0f) {
            return;
        }
        textView.post(new LoadProgressRunnable(textView, progress));
    }
}
