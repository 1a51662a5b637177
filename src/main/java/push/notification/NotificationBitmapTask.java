/*
 * Loads one image off the main thread and posts a banner notification with it. doInBackground
 * loads the first URL of the params array, and onPostExecute on the main thread passes that
 * bitmap, with the push title and description, to NotificationBuilder.build using the base banner
 * template. Both methods let PatchProxy take over first, and doInBackground is bracketed by the
 * inspector's preRunMethod and sufRunMethod calls.
 */
package push.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import push.notification.common.PushData;

import java.util.HashMap;

/**
 * Class: Custom Notification BitmapTask
 * Description: Loads the notification image in the background, generates the banner notification and launches it.
 *
 */


@NBSInstrumented
public class NotificationBitmapTask extends AsyncTask {
    /**
     * Static patch hook consulted by each PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    /**
     * Supplies the title, description, id and notification settings read in onPostExecute.
     */
    public final PushData data;

    public NotificationBitmapTask(Context context, PushData data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public Object doInBackground(Object[] params) {
        Bitmap bitmap;
        NBSRunnableInspect outerPreInspect = this.inspect;
        if (outerPreInspect != null) {
            outerPreInspect.preRunMethod();
        }
        // If a patch handles the whole call, its result is returned as is and nothing is loaded.
        PatchProxyResult outerResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 9440, new Class[]{Object[].class}, Object.class);
        if (outerResult.isSupported) {
            Object patchedResult = outerResult.result;
            NBSRunnableInspect patchedInspect = this.inspect;
            if (patchedInspect != null) {
                patchedInspect.sufRunMethod();
            }
            return patchedResult;
        }
        // The params array itself must be a String[], as with execute(new String[]{url}); an
        // Object[] holding strings fails this cast with ClassCastException.
        String[] urls = (String[]) params;
        NBSRunnableInspect innerPreInspect = this.inspect;
        if (innerPreInspect != null) {
            innerPreInspect.preRunMethod();
        }
        // A second patch check covers the typed loading step; a patched bitmap replaces the load.
        PatchProxyResult innerResult = PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 9437, new Class[]{String[].class}, Bitmap.class);
        if (innerResult.isSupported) {
            bitmap = (Bitmap) innerResult.result;
            NBSRunnableInspect innerPatchedInspect = this.inspect;
            if (innerPatchedInspect != null) {
                innerPatchedInspect.sufRunMethod();
            }
        } else {
            if (null != urls) {
                if (urls.length >= 1) {

                    // Only the first URL is used, and any further entries are ignored.
                    String url = urls[0];
                    bitmap = ImageLoader.loadImage(this.context, url);
                    NBSRunnableInspect loadedInspect = this.inspect;
                    if (loadedInspect != null) {
                        loadedInspect.sufRunMethod();
                    }

                    NBSRunnableInspect finalInspect = this.inspect;
                    if (finalInspect != null) {
                        finalInspect.sufRunMethod();
                    }
                    return bitmap;
                }
            }

            // A null or empty URL array gives a null bitmap, which onPostExecute still passes to
            // the builder.
            bitmap = null;
            NBSRunnableInspect emptyInspect = this.inspect;
            if (emptyInspect != null) {
                emptyInspect.sufRunMethod();
            }
        }

        NBSRunnableInspect postInspect = this.inspect;
        if (postInspect != null) {
            postInspect.sufRunMethod();
        }
        return bitmap;
    }

    @Override
    public void onPostExecute(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9439, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // result is the object doInBackground returned, cast back to Bitmap.
        Bitmap bitmap = (Bitmap) result;
        if (!PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 9438, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            // The keys title, description and image are what NotificationBuilder.build receives
            // together with the base banner template id.
            HashMap<String, String> textLayoutMap = new HashMap<String, String>();
            textLayoutMap.put("title", this.data.title);
            textLayoutMap.put("description", this.data.description);
            HashMap<String, Bitmap> imageLayoutMap = new HashMap<String, Bitmap>();
            imageLayoutMap.put("image", bitmap);
            NotificationBuilder.build(this.context, this.data.id, ImageInfoReporter.notification_template_base_banner, this.data.action, this.data.sound, this.data.priority, this.data.channel, this.data.clickUrl, this.data.deleteUrl, this.data.style, textLayoutMap, imageLayoutMap);
        }
    }

    /**
     * Created by the field initialiser, so the inspector exists before doInBackground runs;
     * transient keeps it out of Java serialisation.
     */
    public transient NBSRunnableInspect inspect = new NBSRunnableInspect();
}
