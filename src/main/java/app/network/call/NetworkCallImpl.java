/*
 * Wraps a Retrofit Call so that the outcome of an asynchronous request reaches a ZZCallback on the
 * main thread, with a process-wide globalCallback able to intercept each stage first. enqueue
 * records the start time, posts a CallStartTask and enqueues the delegate. Its Retrofit callback
 * turns the result into a posted task: ErrorTask for a failure, a null response or a non-200 code;
 * ResponseFailTask for a non-zero respCode; ResponseSuccessTask otherwise. Those tasks consult
 * isIgnoreCallback and clear callback after delivering, while execute and cancel go straight to
 * the delegate.
 */
package app.network.call;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.network.retrofitzz.ZZCallback;
import com.ralsavex.module.network.retrofitzz.ZZRespData;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Objects;

import okhttp3.Headers;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import network.error.HeaderException;

public class NetworkCallImpl<T> implements NetworkCall<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Handler on the main looper: every task the dispatch methods post runs there, so ZZCallback
     * methods execute on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Static and mutable, shared by all calls. When set, each of the four task types passes the
     * request to it before touching the per-call callback.
     */
    public static ZZCallback.a globalCallback = null;

    @NonNull
    public final Call<ZZRespData<T>> delegate;
    /**
     * Set by enqueue and cleared by whichever result task delivers to it; a null value makes
     * isIgnoreCallback return true.
     */
    public ZZCallback<T> callback;
    /**
     * Holds the start time in elapsedRealtime milliseconds until a response or failure arrives,
     * then the elapsed duration. The same instance is handed to the result tasks and the global
     * callback.
     */
    public TimestampHolder timing = new TimestampHolder();

    public NetworkCallImpl(@NonNull Call<ZZRespData<T>> delegate) {
        this.delegate = delegate;
    }

    /**
     * Posts an ErrorTask unless either PatchProxy check is supported, deferring delivery to
     * mainHandler.
     */
    public static void dispatchError(NetworkCallImpl call, Throwable throwable, TimestampHolder timing) {
        if (!PatchProxy.proxy(new Object[]{call, throwable, timing}, null, changeQuickRedirect, true, 8859, new Class[]{NetworkCallImpl.class, Throwable.class, TimestampHolder.class}, Void.TYPE).isSupported) {
            Objects.requireNonNull(call);
            if (PatchProxy.proxy(new Object[]{throwable, timing}, call, changeQuickRedirect, false, 8848, new Class[]{Throwable.class, TimestampHolder.class}, Void.TYPE).isSupported) {
                return;
            }
            mainHandler.post(new ErrorTask(call, throwable, timing));
        }
    }

    /**
     * Same pattern as dispatchError, but it posts a ResponseSuccessTask; zzRespData may be null
     * when the HTTP body was empty.
     */
    public static void dispatchSuccess(NetworkCallImpl call, ZZRespData zzRespData) {
        if (PatchProxy.proxy(new Object[]{call, zzRespData}, null, changeQuickRedirect, true, 8860, new Class[]{NetworkCallImpl.class, ZZRespData.class}, Void.TYPE).isSupported) {
            return;
        }
        Objects.requireNonNull(call);
        if (PatchProxy.proxy(new Object[]{zzRespData}, call, changeQuickRedirect, false, 8846, new Class[]{ZZRespData.class}, Void.TYPE).isSupported) {
            return;
        }
        mainHandler.post(new ResponseSuccessTask(call, zzRespData));
    }

    @Override
    public void enqueue(ZZCallback<T> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8844, new Class[]{ZZCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Assigned before the delegate is enqueued, so the callback is in place before any result
        // task can run.
        this.callback = callback;
        TimestampHolder currentHolder = this.timing;
        // The start time is taken before CallStartTask is posted and the request sent, so the
        // measured duration covers both.
        currentHolder.timestamp = SystemClock.elapsedRealtime();
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8845, new Class[0], Void.TYPE).isSupported) {
            mainHandler.post(new CallStartTask(this));
        }
        this.delegate.enqueue(new Callback<ZZRespData<T>>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call<ZZRespData<T>> call, Throwable t) {
                if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, 8863, new Class[]{Call.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                TimestampHolder holder = timing;
                // Replaces the start time with the elapsed time: a call started at 10000 ms that
                // fails at 10450 ms leaves timestamp 450.
                holder.timestamp = SystemClock.elapsedRealtime() - timing.timestamp;
                dispatchError(NetworkCallImpl.this, t, timing);
            }

            @Override
            public void onResponse(Call<ZZRespData<T>> call, Response<ZZRespData<T>> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 8862, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                TimestampHolder holder = timing;
                holder.timestamp = SystemClock.elapsedRealtime() - timing.timestamp;
                if (response != null) {
                    okhttp3.Response rawResp = response.raw();
                    Headers headers = rawResp.headers();
                    int code = rawResp.code();
                    Objects.requireNonNull(timing);
                }
                // A null Response is reported as an error carrying
                // NullPointerException("ResponseIsNull") rather than passed on.
                if (response == null) {
                    dispatchError(NetworkCallImpl.this, new NullPointerException("ResponseIsNull"), timing);
                    return;
                }
                okhttp3.Response rawResp = response.raw();
                int httpCode = rawResp.code();
                // Any status other than exactly 200 is an error, including other 2xx codes: a 204
                // becomes HeaderException("HttpCode=204") and the body is never examined.
                if (httpCode != HttpURLConnection.HTTP_OK) {
                    dispatchError(NetworkCallImpl.this, new HeaderException("HttpCode=" + response.raw().code()), timing);
                    return;
                }

                // An empty body on a 200 counts as success, and the callback later receives
                // success(null).
                if (response.body() == null) {
                    dispatchSuccess(NetworkCallImpl.this, null);
                    return;
                }

                ZZRespData respData = response.body();
                // A non-zero respCode in a 200 body is an application-level failure. The
                // ZZRespData goes to the callback's setRawResponseData on this thread before the
                // ResponseFailTask is posted.
                if (respData.respCode != 0) {
                    if (null != callback) {
                        callback.setRawResponseData(respData);
                    }
                    NetworkCallImpl callImpl = NetworkCallImpl.this;
                    ZZRespData responseData = response.body();
                    // Mirrors dispatchSuccess: two PatchProxy checks, then a ResponseFailTask is
                    // posted to mainHandler.
                    if (PatchProxy.proxy(new Object[]{callImpl, responseData}, null, NetworkCallImpl.changeQuickRedirect, true, 8861, new Class[]{NetworkCallImpl.class, ZZRespData.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Objects.requireNonNull(callImpl);
                    if (PatchProxy.proxy(new Object[]{responseData}, callImpl, NetworkCallImpl.changeQuickRedirect, false, 8847, new Class[]{ZZRespData.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    mainHandler.post(new ResponseFailTask(callImpl, responseData));
                } else {
                    if (null != callback) {
                        callback.setRawResponseData(respData);
                    }
                    dispatchSuccess(NetworkCallImpl.this, response.body());
                }
            }
        });
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posted tasks still run after cancel; the call's own callback is dropped only when
        // delegate.isCanceled() reports true, and the global callback is still asked first.
        this.delegate.cancel();
    }

    @Override
    public Response<ZZRespData<T>> execute() throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8843, new Class[0], Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        // The synchronous path bypasses callback, timing, globalCallback and the HTTP and respCode
        // checks; the caller gets the raw Retrofit Response or the IOException.
        return this.delegate.execute();
    }

    /**
     * Read by each result task on the main thread; returning true makes the task log
     * ignoreCallback and leave callback set.
     */
    public final boolean isIgnoreCallback() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8849, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (null != callback && callback.isShouldCallback()) {
            // 需要回调时，仅在请求已取消时忽略
            PatchProxyResult proxyResult2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8852, new Class[0], Boolean.TYPE);
            // Otherwise ignored only when delegate.isCanceled() is true, or when a patch says so.
            return proxyResult2.isSupported ? (boolean) proxyResult2.result : delegate.isCanceled();
        } else {
            // With no callback, or isShouldCallback() false, the result is always dropped whether
            // or not the request was canceled.
            return true;
        }
    }

    /**
     * Builds the log text for the result tasks from the request URL alone, without method or
     * headers.
     */
    public final String describeRequest() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8854, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        StringBuilder result = new StringBuilder("");
        PatchProxyResult pathResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8853, new Class[0], Request.class);
        Request request = pathResult.isSupported ? (Request) pathResult.result : this.delegate.request();
        return result.append(request.url()).toString();
    }
}
