/*
 * Uploads one file as a multipart POST and reports start, progress and outcome to a callback on
 * the main thread. run wraps the file in a list and calls upload. upload builds the form, wraps it
 * in ProgressRequestBody and enqueues it on a copy of the shared OkHttp client. ProgressReporter
 * and ResponseForwarder then post messages from OkHttp threads to an UploadHandler bound to the
 * main looper, which decodes them and invokes UploadCallback. Each run and handleMessage call is
 * bracketed by NBSRunnableInspect pre- and post-hooks.
 */
package app.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.takephoto.selectPic.vo.SecurityUploadVo;

import app.network.NetworkManager;
import app.service.ServiceRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MultipartBody;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

@NBSInstrumented
public class Uploader implements Runnable{
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        new AtomicInteger(0);
    }

    public File file;
    public UploadCallback callback;
    public Uploader(File file,UploadCallback callback) {
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The preRunMethod/sufRunMethod pair brackets the whole run, including the early return
        // when a patch handles the call.
        NBSRunnableInspect nbsRunnableInspect = this.runInspect;
        if (nbsRunnableInspect != null) {
            nbsRunnableInspect.preRunMethod();
        }
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14154, new Class[0], Void.TYPE).isSupported) {
            NBSRunnableInspect nbsRunnableInspect2 = this.runInspect;
            if (nbsRunnableInspect2 != null) {
                nbsRunnableInspect2.sufRunMethod();
                return;
            }
            return;
        }
        ArrayList<File> files = new ArrayList<>();
        files.add(this.file);
        // A single-element list; upload itself accepts any number of files and adds each one as
        // its own part.
        upload((List<File>)files,callback);
        NBSRunnableInspect nbsRunnableInspect3 = this.runInspect;
        if (nbsRunnableInspect3 != null) {
            nbsRunnableInspect3.sufRunMethod();
        }
    }

    private void upload(final List<File> files,final UploadCallback callback) {
        if (PatchProxy.proxy(new Object[]{files, callback}, this, changeQuickRedirect, false, 14153, new Class[]{List.class, UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a callback, nothing is built or sent and no message is posted.
        if(callback == null){
            return;
        }
        // Created per upload, so every message from this request goes to this callback only.
        final UploadHandler handler = new UploadHandler(callback);
        OkHttpClient okHttpClient = NetworkManager.getOkHttpClient();
        // Each request gets a fresh random boundary starting with "---".
        String boundaryKey = "---" + UUID.randomUUID();
        MultipartBody.Builder builder = new MultipartBody.Builder(boundaryKey).setType(MultipartBody.FORM);
        for (File target : files) {
            if (target.getName().endsWith(".jpg")) {
                //创建媒体格式类型对象
                MediaType mediaType = MediaType.parse("image/jpeg");
                //创建RequestBody对象注意添加文件名
                RequestBody fileBody = RequestBody.create(mediaType,target);
                //multipartBuilder添加分隔Part //addPart
                builder.addFormDataPart("file", target.getName(), fileBody);
            } else if (target.getName().endsWith(".mp4")){
                //创建媒体格式类型对象
                MediaType mediaType = MediaType.parse("video/mp4");
                //创建RequestBody对象注意添加文件名
                RequestBody fileBody = RequestBody.create(mediaType,target);
                //multipartBuilder添加分隔Part //addPart
                builder.addFormDataPart("file", target.getName(), fileBody);
            } else if (target.getName().endsWith(".jpeg")){
                //创建媒体格式类型对象
                MediaType mediaType = MediaType.parse("image/jpeg");
                //创建RequestBody对象注意添加文件名
                RequestBody fileBody = RequestBody.create(mediaType,target);
                //multipartBuilder添加分隔Part //addPart
                builder.addFormDataPart("file", target.getName(), fileBody);
            }else if (target.getName().endsWith(".png")){
                //创建媒体格式类型对象
                MediaType mediaType = MediaType.parse("image/png");
                //创建RequestBody对象注意添加文件名
                RequestBody fileBody = RequestBody.create(mediaType,target);
                //multipartBuilder添加分隔Part //addPart
                builder.addFormDataPart("file", target.getName(), fileBody);
            }else if (target.getName().endsWith(".gif")){
                //创建媒体格式类型对象
                MediaType mediaType = MediaType.parse("image/gif");
                //创建RequestBody对象注意添加文件名
                RequestBody fileBody = RequestBody.create(mediaType,target);
                //multipartBuilder添加分隔Part //addPart
                builder.addFormDataPart("file", target.getName(), fileBody);
            }else {
                //创建媒体格式类型对象
                MediaType mediaType = MediaType.parse("image/*");
                //创建RequestBody对象注意添加文件名
                RequestBody fileBody = RequestBody.create(mediaType,target);
                //multipartBuilder添加分隔Part //addPart
                builder.addFormDataPart("file", target.getName(), fileBody);
            }
        }
        //获取requestBodyBuilder对象 创建requestbody对象
        MultipartBody body = builder.build();
        // The query carries the current time in milliseconds and the fixed source tag appandroid.
        String url = String.format("https://appeal.secondhand.example/upload?tm=%s&from=%s", System.currentTimeMillis(), "appandroid");


        String finalUrl = url;
        Request.Builder builder1  = new Request.Builder();
        builder1.url(finalUrl);
        // The multipart body is wrapped so its bytes pass through ProgressReporter while OkHttp
        // writes them.
        ProgressRequestBody requestBody = new ProgressRequestBody(
                body
                , new ProgressReporter(this,handler)
        );
        builder1.method("POST",requestBody);
        Request request =  builder1.build();
        // ON_START is posted before enqueue, so it is queued ahead of any progress or result
        // message the OkHttp thread can send.
        Message start = Message.obtain();
        start.what = UploadHandler.ON_START;
        handler.sendMessage(start);
        // newBuilder keeps the shared client's settings and pools and leaves the shared client
        // untouched; only the read timeout becomes 5000 ms.
        OkHttpClient.Builder clientBuilder = okHttpClient.newBuilder();
        clientBuilder.readTimeout(5000L, TimeUnit.MILLISECONDS);
        Call call = NBSOkHttp3Instrumentation.builderInit(clientBuilder).newCall(request);
        // enqueue returns at once; the outcome arrives later through ResponseForwarder.
        call.enqueue(new ResponseForwarder(this,handler));
    }

    /**
     * All methods run on the main thread through UploadHandler: first onStart, then zero or more
     * onProgress calls with whole percents such as 37, then onSuccess or onFailed.
     */
    public interface UploadCallback{
        void onStart();

        void onProgress(int progress);

        void onFailed();

        /**
         * data is the reply's respData object, converted by ServiceRegistry's serializer.
         */
        void onSuccess(SecurityUploadVo data);
    }

    public transient NBSRunnableInspect runInspect = new NBSRunnableInspect();

    /**
     * Bound to the main looper, so the callbacks below run on the main thread whichever thread
     * sent the message; as a non-static inner class, it also holds its Uploader.
     */
    @NBSInstrumented
    public class UploadHandler extends Handler{
        public static ChangeQuickRedirect changeQuickRedirect;
        public transient NBSRunnableInspect inspect = new NBSRunnableInspect();

        /**
         * Message codes shared with ProgressReporter and ResponseForwarder; handleMessage ignores
         * any other what value.
         */
        public static final int ON_START = 4;
        public static final int ON_PROGRESS = 1;
        public static final int ON_SUCCESS = 2;
        public static final int ON_FAILED = 3;
        public UploadCallback callback;

        public UploadHandler(UploadCallback callback){
            super(Looper.getMainLooper());
            this.callback = callback;
        }

        @Override
        public void handleMessage(final Message msg) {
            NBSRunnableInspect nbsRunnableInspect = this.inspect;
            if (nbsRunnableInspect != null) {
                nbsRunnableInspect.preRunMethod();
            }
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 14160, new Class[]{Message.class}, Void.TYPE).isSupported) {
                NBSRunnableInspect nbsRunnableInspect2 = this.inspect;
                if (nbsRunnableInspect2 != null) {
                    nbsRunnableInspect2.sufRunMethod();
                    return;
                }
                return;
            }

            switch (msg.what) {
                case ON_PROGRESS:
                    // msg.obj is the Integer from ProgressReporter; it is turned into text and
                    // parsed back, e.g. 37 to "37" to 37, with parseIntSafe deciding the result
                    // for text that does not parse.
                    int percent = ServiceRegistry.getNumberParser().parseIntSafe(String.valueOf(msg.obj));
                    callback.onProgress(percent);
                    break;
                case ON_SUCCESS:
                    String result = (String) msg.obj;
                    // The reply must hold a "respData" object; if it is missing or the text is not
                    // JSON, the stack trace is printed and onFailed fires.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject data = jsonObject.getJSONObject("respData");
                        // Only the respData object is re-serialized and converted, so fields
                        // outside it are dropped.
                        SecurityUploadVo imgObject = ServiceRegistry.getSerializer().fromJson(data.toString(), SecurityUploadVo.class);
                        callback.onSuccess(imgObject);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        callback.onFailed();
                    }
                    break;
                case ON_FAILED:
                    callback.onFailed();
                    break;
                case ON_START:
                    callback.onStart();
                    break;
            }
            // The post-run hook is reached after every switch branch, including unknown codes.
            NBSRunnableInspect nbsRunnableInspect3 = this.inspect;
            if (nbsRunnableInspect3 != null) {
                nbsRunnableInspect3.sufRunMethod();
            }
        }
    }


}
