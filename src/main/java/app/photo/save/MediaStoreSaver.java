/*
 * Registers a saved photo file in the device media library and asks the media scanner to index it,
 * as an RxJava Action1 step. call casts its argument to a String path and passes it to
 * saveMediaStore. That method runs through three Robust patch checks, where any supported result
 * ends the save, and skips null or empty paths. It then inserts a MediaStore row through a
 * ContentProviderClient and broadcasts a scan request for the file.
 */
package app.photo.save;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.takephoto.selectPic.activity.ZZTakePictureActivity;

import app.media3.AppResources;
import app.media3.StringUtils;

import java.io.File;
import java.util.Objects;

import rx.functions.Action1;

/**
 * 将照片保存到MediaStore
 */
public class MediaStoreSaver implements Action1<Object> {

    /** 注入Activity对象 */
    public final ZZTakePictureActivity activity;

    public MediaStoreSaver(ZZTakePictureActivity activity) {
        this.activity = activity;
    }

    /**
     * Action1 entry point. The argument must be a String, or the cast throws ClassCastException.
     * When a Robust patch reports the call as supported, the original save is skipped.
     */
    @Override
    public void call(Object path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 13707, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        saveMediaStore((String) path);
    }

    //<editor-fold desc="保存照片至Media Store" defaultstate="collapsed">

    /**
     * 保存到系统媒体库
     */
    private void saveMediaStore(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 13706, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is inserted or broadcast for a null or empty path.
        if (StringUtils.isNullOrEmptyText(path)) {
            return;
        }
        ZZTakePictureActivity target = activity;
        // Two further patch points, one static and one on the activity, can each take over the
        // save and stop it here.
        if (PatchProxy.proxy(new Object[]{target, path}, null, ZZTakePictureActivity.changeQuickRedirect, true, 13705,
                new Class[]{ZZTakePictureActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Objects.requireNonNull(target);
        if (PatchProxy.proxy(new Object[]{path}, target, ZZTakePictureActivity.changeQuickRedirect, false, 13700,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("_data", path);
        // The MIME type is always recorded as image/jpeg, whatever the file's real format.
        values.put("mime_type", "image/jpeg");
        ContentProviderClient client = null;
        try {
            ContentResolver contentResolver = AppResources.appContext.getContentResolver();
            // The early returns for a null resolver or client still pass through finally, which
            // only releases a non-null client.
            if (contentResolver == null) {
                return;
            }
            client = contentResolver.acquireContentProviderClient("media");
            if (client == null) {
                return;
            }
            // The row goes into the external images table with _data set to the file path.
            client.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // 通知媒体扫描器收录新文件
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            // The scan intent targets a file Uri built from the same path that was inserted.
            intent.setData(Uri.fromFile(new File(path)));
            AppResources.appContext.sendBroadcast(intent);
        } catch (Exception e) {
            // Any failure during insert or broadcast is printed and swallowed, so the Rx chain
            // does not receive an error.
            e.printStackTrace();
        } finally {
            if (client != null) {
                // The client is released on success and on failure alike.
                client.release();
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="Robust Monitor Field" defaultstate="collapsed">

    public static ChangeQuickRedirect changeQuickRedirect;

    //</editor-fold>
}
