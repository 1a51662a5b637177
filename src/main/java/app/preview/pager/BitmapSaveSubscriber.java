/*
 * Saves a decoded bitmap as a PNG under the public DCIM folder's mediasaver directory and reports
 * the outcome to the media view's save handler. The bitmap callback g writes the file, named from
 * a hash of the source key, and sends a message whose what is a result code and whose obj is the
 * directory path. The other callback, e, releases the data source and its result, then sends what
 * = -1 with no path. Both callbacks look the handler up from the media view each time they send.
 */
package app.preview.pager;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Message;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.luxury.LuxuryLocalMediaView;

import app.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaveSubscriber extends g.g.j.g.c_2 {

    public final LuxuryLocalMediaView mediaView;
    /**
     * Key whose hashCode names the saved file, so the same key always maps to the same file name
     * and a second save finds the file already there.
     */
    public final String sourceKey;
    /**
     * Patch slot read by both callbacks; when a patch handles the call, the callback returns
     * without sending anything to the handler.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BitmapSaveSubscriber(LuxuryLocalMediaView mediaView, String sourceKey){
        this.mediaView = mediaView;
        this.sourceKey = sourceKey;
    }

    @Override
    public void e(@NonNull g.g.e.e_2<g.g.d.h.a<g.g.j.k.c_2>> dataSource) {
        if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 2064, new Class[]{g.g.e.e_2.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result reference is closed before the data source, with a null check because the
        // source may hold no result.
        g.g.d.h.a<g.g.j.k.c_2> result = dataSource.d();
        if (result != null) {
            result.close();
        }
        dataSource.close();
        // An empty message leaves obj null, so the handler gets -1 with no directory path here.
        LuxuryLocalMediaView.getSaveHandler(mediaView).sendEmptyMessage(-1);
    }

    @Override
    public void g(Bitmap bitmap){
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2063, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        //1-文件已存在 0-正常 -1-失败 -2-IO异常 -3-其他异常 -4-关闭异常
        int result = -1;
        // The message is obtained up front so obj can be set inside the try; for a null or
        // recycled bitmap it is sent with what = -1 and no obj.
        Message message = LuxuryLocalMediaView.getSaveHandler(mediaView).obtainMessage();
        if(null != bitmap && !bitmap.isRecycled()){
            // Starts at 1 so that when the file already exists the write is skipped and 1 is
            // reported.
            result = 1;
            FileOutputStream fos = null;
            try{

                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        .getAbsolutePath() + "/mediasaver";
                message.obj = path;
                // Example: a key whose hashCode is -12345 gives the name 12345.png.
                String fileName = Math.abs(sourceKey.hashCode()) + ".png";

                Logger.d("mediaSave", "fileName:" + fileName + "----dirPath:" + path);

                if(!new File(path).exists()){
                    new File(path).mkdirs();
                }
                File file = new File(path, fileName);
                if(!file.exists()){
                    file.createNewFile();

                    fos = new FileOutputStream(file);
                    // 指定以PNG格式保存
                    result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos) ? 0 : -1;
                    // fos stays non-null after this close, so the finally block closes it a second
                    // time.
                    fos.flush();
                    fos.close();
                }
            }catch(FileNotFoundException e){
                // 文件未找到问题
                result = -1;
            }catch(IOException e){
                result = -2;
                e.printStackTrace();
            }catch(Throwable e){
                result = -3;
                e.printStackTrace();
            }finally{
                try{
                    if(null != fos){
                        fos.close();
                    }
                }catch(IOException e){
                    // A close failure overrides whatever code the try reached, so a write that
                    // returned 0 can still be reported as -4.
                    result = -4;
                    e.printStackTrace();
                }
            }
        }
        message.what = result;
        LuxuryLocalMediaView.getSaveHandler(mediaView).sendMessage(message);
    }
}
