/*
 * Saves camera JPEG bytes as an Rx OnSubscribe. It picks a file name that is not yet taken under
 * the public Pictures directory and mirrors the image first when mode is 1. It then stamps EXIF
 * and media-store dates, emits the absolute path through onNext and finishes with onCompleted. An
 * Exception is reported through onError instead.
 */
package photo.select;

import android.content.ContentValues;
import android.media.ExifInterface;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.media3.AppResources;
import app.media3.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import rx.Subscriber;

public class PhotoSaveAction implements rx.Observable.OnSubscribe<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PictureSelector selector;
    public final byte[] data;
    /**
     * Only the value 1 triggers horizontal mirroring; any other value writes the bytes unchanged.
     */
    public final int mode;

    public PhotoSaveAction(PictureSelector selector, byte[] data, int mode) {
        this.selector = selector;
        this.data = data;
        this.mode = mode;
    }

    public void call(Subscriber<? super Object> subscriber) {
        if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 14142, new Class[]{Object.class}, Void.TYPE)
                .isSupported)
            return;
        // A subscriber of any other type throws here, before a file is written and without onCompleted()
        // being called.
        rx.Observer<Object> callback = (Subscriber<Object>) subscriber;
        // When this typed hot-fix check reports the call as supported, nothing is written and the
        // subscriber gets no callback at all.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14141, new Class[]{Subscriber.class}, Void.TYPE).isSupported)
            return;
        FileOutputStream fos = null;
        // Set only in the Exception branch, so finally never follows onError with onCompleted.
        boolean failed = false;
        try {
            File file;
            File parent = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ralsavex");
            FileUtils.mkdirsIfMissing(parent);
            // The content hash of the bytes becomes part of the file name; nextFile appends _1, _2
            // and so on while a file of that name already exists.
            file = PictureSelector.nextFile(this.selector, parent, Arrays.hashCode(this.data));
            fos = new FileOutputStream(file);
            byte[] data = this.data;
            if (this.mode == 1) {
                data = PictureSelector.mirrorImage(this.selector, this.data);
                // mirrorImage returns null when decoding fails or an Exception occurs, so the
                // unmirrored bytes are written instead.
                if (data == null)
                    data = this.data;
            }
            fos.write(data);
            // Closed here so ExifInterface can reopen the file; the second close in finally has no
            // effect on a FileOutputStream.
            fos.close();
            // 写入拍摄时间并同步到媒体库
            try {
                ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                long time = System.currentTimeMillis();
                // The EXIF date layout uses colons in the date part as well, unlike the underscore
                // timestamp in the file name.
                String dateTime = (new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault())).format(new Date(time));
                exif.setAttribute("DateTime", dateTime);
                exif.setAttribute("DateTimeOriginal", dateTime);
                exif.saveAttributes();
                ContentValues values = new ContentValues();
                values.put("datetaken", Long.valueOf(time));
                // datetaken is stored in milliseconds, but date_added and date_modified are in
                // seconds; for example a time of 12,345 ms stores 12.
                values.put("date_added", Long.valueOf(time / 1000L));
                values.put("date_modified", Long.valueOf(time / 1000L));
                String selection = "_data=?";
                String[] selectionArgs = { file.getAbsolutePath() };
                // Matches the media-store row by file path; when no row exists for that path
                // nothing is updated and no error is raised.
                AppResources.appContext.getContentResolver()
                        .update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, selection, selectionArgs);
            } catch (Exception exif) {}
            String buzPath = file.getAbsolutePath();
            // onNext is called only when the file was written. onCompleted follows from finally unless
            // an exception was reported through onError.
            callback.onNext(buzPath);
            Log.e("CameraPresenter", "file size:" + file.length() + ",getBuzPath:" + file.getAbsolutePath());
        } catch (Exception exif) {
            failed = true;
            callback.onError(exif);
        } catch (Error exif) {
            // An Error such as OutOfMemoryError is swallowed after a GC request, and the caller
            // still gets onCompleted().
            System.gc();
        } finally {
            FileUtils.closeQuietly(fos);
            if (!failed)
                callback.onCompleted();
        }
    }
}
