/*
 * Loads several images off the main thread and posts a notification whose layout resource is
 * looked up by name. doInBackground takes the first PushData of the params array and loads each
 * value of its extras map as an image URL, keyed by the same extra key. onPostExecute turns
 * layoutName into a resource id and passes the image map, plus the title and description of the
 * constructor's data, to NotificationBuilder.build. Both methods defer to PatchProxy first, and
 * doInBackground is bracketed by inspector calls.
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
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Class: Custom Notification LayoutTask
 * Description: Loads the images of a named notification layout in the background, generates the notification and launches it.
 *
 */

@NBSInstrumented
public class NotificationLayoutTask extends AsyncTask {
    /**
     * Static patch hook consulted by each PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    /**
     * Name of a layout resource in the app's own package, resolved in onPostExecute through
     * getIdentifier.
     */
    public final String layoutName;
    /**
     * Source of the text and notification settings; the PushData passed to execute is read only
     * for its extras.
     */
    public final PushData data;

    public NotificationLayoutTask(Context context, String layoutName, PushData data) {
        this.context = context;
        this.layoutName = layoutName;
        this.data = data;
        // The inspector is created here, before any background work.
        this.inspect = new NBSRunnableInspect();
    }

    @Override
    public Object doInBackground(Object[] params) {
        HashMap<String, Bitmap> images = null;
        NBSRunnableInspect outerPreInspect = this.inspect;
        if (outerPreInspect != null) {
            outerPreInspect.preRunMethod();
        }
        // If a patch handles the whole call, its result is returned and no image is loaded.
        PatchProxyResult outerResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 9444, new Class[]{Object[].class}, Object.class);
        if (outerResult.isSupported) {
            Object patchedResult = outerResult.result;
            NBSRunnableInspect patchedInspect = this.inspect;
            if (patchedInspect != null) {
                patchedInspect.sufRunMethod();
            }
            return patchedResult;
        }
        // The array passed to execute must itself be a PushData[], or this cast throws
        // ClassCastException.
        PushData[] pushData = (PushData[])params;
        NBSRunnableInspect innerPreInspect = this.inspect;
        if (innerPreInspect != null) {
            innerPreInspect.preRunMethod();
        }
        PatchProxyResult innerResult = PatchProxy.proxy(new Object[]{pushData}, this, changeQuickRedirect, false, 9441, new Class[]{PushData[].class}, HashMap.class);
        if (innerResult.isSupported) {
            images = (HashMap)innerResult.result;
            NBSRunnableInspect innerPatchedInspect = this.inspect;
            if (innerPatchedInspect != null) {
                innerPatchedInspect.sufRunMethod();
            }
        } else {
            if (pushData != null) {
                if (pushData.length >= 1 && pushData[0] != null) {
                    // Only element 0 is read, and its extra keys become the image keys. For
                    // example, an extra icon mapped to a URL gives icon mapped to the bitmap
                    // loaded from that URL.
                    Map<String, String> extras = pushData[0].getExtras();
                    // A null or empty extras map leaves images null.
                    if (null != extras && extras.size() > 0) {
                        images = new HashMap();
                        Iterator iterator = extras.entrySet().iterator();

                        while(iterator.hasNext()) {
                            Entry<String, String> entry = (Entry)iterator.next();
                            // Images load one after another on this background thread, so total
                            // time grows with the number of extras.
                            images.put(entry.getKey(), ImageLoader.loadImage(this.context, (String)entry.getValue()));
                        }
                    }

                    NBSRunnableInspect loadedInspect = this.inspect;
                    if (loadedInspect != null) {
                        loadedInspect.sufRunMethod();
                    }

                    NBSRunnableInspect finalInspect = this.inspect;
                    if (finalInspect != null) {
                        finalInspect.sufRunMethod();
                    }

                    return images;
                }
            }

            // A null array or a null first element also ends with null images.
            NBSRunnableInspect emptyInspect = this.inspect;
            if (emptyInspect != null) {
                emptyInspect.sufRunMethod();
            }
        }

        NBSRunnableInspect postInspect = this.inspect;
        if (postInspect != null) {
            postInspect.sufRunMethod();
        }

        return images;
    }

    @Override
    public void onPostExecute(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9443, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // result is the map doInBackground returned, cast back.
        HashMap<String, Bitmap> imageLayoutMap = (HashMap)result;
        if (!PatchProxy.proxy(new Object[]{imageLayoutMap}, this, changeQuickRedirect, false, 9442, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            // getIdentifier returns 0 when the package has no layout of that name, and that 0 is
            // passed on unchanged.
            int layoutId = this.context.getResources().getIdentifier(this.layoutName, "layout", this.context.getPackageName());
            HashMap<String, String> textLayoutMap = new HashMap<String, String>();
            textLayoutMap.put("title", this.data.title);
            textLayoutMap.put("description", this.data.description);
            NotificationBuilder.build(this.context, this.data.id, layoutId, this.data.action, this.data.sound, this.data.priority, this.data.channel, this.data.clickUrl, this.data.deleteUrl, this.data.style, textLayoutMap, imageLayoutMap);
        }
    }

    /**
     * Assigned in the constructor; transient keeps it out of Java serialisation.
     */
    public transient NBSRunnableInspect inspect;
}
