/*
 * Handles a Boolean result. On true it saves the image shown in a LocalMediaViewV3 to a photoalbum
 * folder under the public DCIM directory; on false it shows a failure toast. The content comes
 * from the current media, either as a string or as a PicInfoVo's pic. For a network image it
 * reuses the cached local file when one exists, or otherwise fetches a sized copy through Fresco,
 * with a subscriber and an executor taking over. Other non-empty content is saved directly as a
 * source path.
 */
package app.preview;

import android.os.Environment;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.AbstractDataSource;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.LocalMediaViewV3;
import com.ralsavex.base.preview.PicInfoVo;

import java.io.File;

import app.base.ui.anim.state.CoroutineUtils;
import app.permission.scene.ResultCallback;
import app.service.ServiceRegistry;
import app.storage.PathHelper;
import app.text.StringBuilders;
import image.display.ImageLoadHelper;

/***
 * SaveImageV3的回调
 */
public final class SaveImageV3Callback implements ResultCallback {

	public final LocalMediaViewV3 view;
	public final FragmentActivity activity;

	public SaveImageV3Callback(LocalMediaViewV3 localMediaViewV3, FragmentActivity fragmentActivity) {
		this.view = localMediaViewV3;
		this.activity = fragmentActivity;
	}


	@Override
	public final void onResult(Object it){
		LocalMediaViewV3 view = this.view;
		FragmentActivity activity = this.activity;
		// The result must be a Boolean: another type throws ClassCastException, and null throws
		// when unboxed in the check below.
		Boolean setOwn = (Boolean) it;
		// Both guards use the view's changeQuickRedirect, so a patch on LocalMediaViewV3 can take
		// over either the whole result handling or only the save step.
		if (PatchProxy.proxy(new Object[]{activity, setOwn}, view, LocalMediaViewV3.changeQuickRedirect, false, 1746, new Class[]{FragmentActivity.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (setOwn) {
            if (PatchProxy.proxy(new Object[0], view, LocalMediaViewV3.changeQuickRedirect, false, 1730, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            String content;
            if (view.currentMedia.getContent() instanceof String) {
                content = (String) view.currentMedia.getContent();
            } else if (view.currentMedia.getContent() instanceof PicInfoVo) {
                content = ((PicInfoVo) view.currentMedia.getContent()).pic;
            } else {
                // Content of any other type becomes an empty string. If isNetworkImage rejects it,
                // the emptiness check skips saving too, and no toast is shown.
                content = "";
            }
            if (view.isNetworkImage(content)) {
                // 已有本地文件时直接保存，否则先下载
                if (ImageLoadHelper.getLocalPath(content) != null && PathHelper.fileExists(ImageLoadHelper.getLocalPath(content))) {
                    // The name comes from the URL's hash, so saving the same URL again targets the
                    // same file. Math.abs strips the sign, e.g. a hash of -42 gives 42.png, though
                    // Integer.MIN_VALUE stays negative.
                    String fileName = Math.abs(content.hashCode()) + ".png";
                    File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    // When DCIM is unavailable, the save is skipped silently.
                    if (dcimDir != null) {
                        StringBuilder builder = new StringBuilder();
                        StringBuilders.appendFile(dcimDir, builder, "/photoalbum");
                        String savePath = StringBuilders.appendAll(builder, File.separator, fileName);
                        LocalMediaViewV3.SaveTask task = view.new SaveTask(null);
                        task.source = ImageLoadHelper.getLocalPath(content);
                        task.savePath = savePath;
                        view.savePicture(task);
                    }
                } else if (!PatchProxy.proxy(new Object[]{content}, view, LocalMediaViewV3.changeQuickRedirect, false, 1732, new Class[]{String.class}, Void.TYPE).isSupported && view.isNetworkImage(content)) {
                    // Reached only when no cached file exists, and behind its own patch guard. The
                    // 800 passed to getSizedUrl picks the variant to decode, the subscriber
                    // receives that exact URL, and the executor decides where its callbacks run.
                    String url = ImageLoadHelper.getSizedUrl(content, 800);
                    ImageRequest request = ImageRequest.fromUri(url);
                    DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, ServiceRegistry.getContext());
                    LocalMediaV3DownloadSubscriber subscriber = new LocalMediaV3DownloadSubscriber(view, url);
                    LocalMediaV3DownloadExecutor executor = new LocalMediaV3DownloadExecutor(view);
                    ((AbstractDataSource) dataSource).subscribe(subscriber, executor);
                }
            } else if (!CoroutineUtils.isEmpty(content)) {
                // Local content is named by the hash of the media object rather than of the path
                // string.
                String fileName = Math.abs(view.currentMedia.hashCode()) + ".png";
                File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                if (dcimDir != null) {
                    StringBuilder builder = new StringBuilder();
                    StringBuilders.appendFile(dcimDir, builder, "/photoalbum");
                    String savePath = StringBuilders.appendAll(builder, File.separator, fileName);
                    LocalMediaViewV3.SaveTask task = view.new SaveTask(null);
                    task.source = content;
                    task.savePath = savePath;
                    view.savePicture(task);
                }
            }
            return;
        }
		// Reached only when the result is false.
		Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
	}
}
