/*
 * Maps a file path to a Uri for viewing a video. A MediaStore video row whose _data column equals
 * the path gives a content Uri with that row's id. Otherwise a FileProvider Uri is built, and if
 * that throws, a file Uri is used. Two patch hooks sit in front: the class's own, and one on
 * MediaStub's redirect field.
 */
package app.media3;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

import rx.functions.Func1;

public class UriResolver implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Context context;

    public UriResolver(Context context) {
        this.context = context;
    }

    @Override
    public Object call(Object value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 14175, new Class[]{Object.class}, Object.class);
        // The input must be a String path; anything else throws ClassCastException.
        return proxy.isSupported ? proxy.result : androidGetForThumb((String) value);
    }

    private Uri androidGetForThumb(final String inputPath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputPath}, this, changeQuickRedirect, false, 14174, new Class[]{String.class}, Uri.class);
        if (proxy.isSupported) {
            return (Uri) proxy.result;
        }
        PatchProxyResult stubProxy = PatchProxy.proxy(new Object[]{context, inputPath}, (Object)null, MediaStub.changeQuickRedirect, true, 14164, new Class[]{Context.class, String.class}, Uri.class);
        if (stubProxy.isSupported) {
            return (Uri) stubProxy.result;
        }
        ContentResolver contentResolver = context.getContentResolver();
        // Exact-match lookup on the _data column of external video media, projecting only _id.
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=?", new String[]{inputPath}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                // Closed before returning, so the cursor is released on the match path as well as
                // on the no-match path below.
                cursor.close();
                return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
            }
            cursor.close();
        }
        File videoFile = new File(inputPath);
        Uri uri;
        try {
            // The authority is the package name plus ".fileprovider"; for example, package
            // "com.x.app" gives "com.x.app.fileprovider". getUriForFile throws when no provider or
            // path configuration covers the file, which drops to the file Uri below.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", videoFile);
        } catch (Exception e) {
            e.printStackTrace();
            uri = Uri.fromFile(videoFile);
        }
        return uri;
    }
}
