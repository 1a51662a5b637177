/*
 * Starts an Uploader for the given file and callback on a new, unpooled thread, unless a
 * PatchProxy patch handles the call; the caller returns at once without waiting for the upload.
 */
package app.media3;

import app.upload.Uploader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class FileWriteLauncher {
  public static ChangeQuickRedirect changeQuickRedirect;

  /** 在后台线程中处理文件 */
  public static void writeInBackground(File file, Uploader.UploadCallback callback) {
    if (PatchProxy.proxy(new Object[] {file, callback}, null, changeQuickRedirect, true, 14293,
        new Class[] {File.class, Uploader.UploadCallback.class}, void.class).isSupported) {
      return;
    }
    new Thread(new Uploader(file, callback)).start();
  }
}
