/*
 * Handler that turns the result of an image save into a Toast on its looper's thread and, after a
 * fresh save, asks the media scanner to index the file so it shows in the system gallery. msg.what
 * picks the outcome and msg.obj carries the saved path. The context is taken once from
 * ServiceLocator when the handler is built.
 */
package app.image.listener;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import app.image.res.StringResources;
import app.service.ServiceLocator;

import java.net.URLConnection;

@NBSInstrumented
public class ImageSaveHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public transient NBSRunnableInspect nbsRunnableInspect = new NBSRunnableInspect();
    public Context context;

    public ImageSaveHandler(Looper looper) {
        super(looper);
        context = ServiceLocator.contextProvider.getContext();
    }

    @Override
    public void handleMessage(Message msg) {
        if (nbsRunnableInspect != null) {
            nbsRunnableInspect.preRunMethod();
        }
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 15570, new Class[]{Message.class},
                Void.TYPE).isSupported) {
            if (nbsRunnableInspect != null) {
                nbsRunnableInspect.sufRunMethod();
            }
            return;
        }
        super.handleMessage(msg);
        // msg.obj must be a String or null; any other type makes this cast throw before a Toast is
        // shown.
        String saveFilePath = (String) msg.obj;
        // 0 means the file was just saved and 1 that it was already saved; any other value, such
        // as 2, shows the generic failure text with no path.
        switch (msg.what) {
            case 0:
                Toast.makeText(context, context.getResources().getString(StringResources.image_save_complete, saveFilePath), Toast.LENGTH_LONG).show();
                //刷新图库
                refreshPhotoAlbumRes(context, saveFilePath);
                break;
            case 1:
                Toast.makeText(context, context.getResources().getString(StringResources.image_has_save, saveFilePath), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(context, StringResources.image_save_fail, Toast.LENGTH_SHORT).show();
                break;
        }
        if (nbsRunnableInspect != null) {
            nbsRunnableInspect.sufRunMethod();
        }
    }

    /**
     * 刷新图库，这样能保存到系统的相册
     */
    private static void refreshPhotoAlbumRes(Context context, final String path) {
        if (PatchProxy.proxy(new Object[]{context, path}, null, changeQuickRedirect, true, 15571, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A true value stored under the path itself in switchProvider suppresses the scan; a path
        // with no entry reads as false and is scanned.
        if (context != null
                && !ServiceLocator.switchProvider.getBoolean(path, false)) {
            try {
                String contentType = null;
                if (!TextUtils.isEmpty(path)) {
                    // Matching is on the lower-case suffix only, so "a.JPG" or "a.webp" gets no
                    // content type and the scanner receives null for mimeTypes.
                    if (path.endsWith(".jpg")) {
                        contentType = URLConnection.guessContentTypeFromName("jpg");
                    } else if (path.endsWith(".png")) {
                        contentType = URLConnection.guessContentTypeFromName("png");
                    } else if (path.endsWith(".jpeg")) {
                        contentType = URLConnection.guessContentTypeFromName("jpeg");
                    }
                }
                String[] mimeTypes = null;
                if (!TextUtils.isEmpty(contentType)) {
                    mimeTypes = new String[]{contentType};
                }
                // The completion callback is null, so this code is never told when the scan ends;
                // an exception from the call is only printed by the catch below.
                MediaScannerConnection.scanFile(context, new String[]{path}, mimeTypes, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
