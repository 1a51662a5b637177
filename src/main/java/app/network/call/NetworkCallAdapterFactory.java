/*
 * Retrofit CallAdapter.Factory that claims only service methods whose return type is NetworkCall.
 * It extracts the type argument, reports it to every registered listener and returns a
 * NetworkCallAdapter for it. Other return types get null, which tells Retrofit to keep looking
 * through its remaining factories.
 */
package app.network.call;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CopyOnWriteArraySet;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * 网络请求配置，返回适配的网络请求对象
 */
public class NetworkCallAdapterFactory extends CallAdapter.Factory {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static and shared by all factory instances. CopyOnWriteArraySet lets get() iterate a
     * snapshot while listeners are added or removed on other threads, and it ignores a duplicate
     * registration.
     */
    public static final CopyOnWriteArraySet<NetworkCallAdapterFactory.Listener> listeners = new CopyOnWriteArraySet<>();

    /**
     * 生成
     *
     * @return NetworkCallAdapterFactory
     */
    public static NetworkCallAdapterFactory create() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8839, new Class[0], NetworkCallAdapterFactory.class);
        if (proxyResult.isSupported) {
            return (NetworkCallAdapterFactory) proxyResult.result;
        }
        return new NetworkCallAdapterFactory();
    }

    @Override
    public @Nullable
    CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{returnType, annotations, retrofit}, this, changeQuickRedirect, false, 8842, new Class[]{Type.class, Annotation[].class, Retrofit.class}, CallAdapter.class);
        if (proxyResult.isSupported) {
            return (CallAdapter) proxyResult.result;
        }
        if (getRawType(returnType) != NetworkCall.class) {
            return null;
        }
        // A raw NetworkCall with no type argument cannot tell the adapter what body to expect, so
        // the adapter lookup for that method fails at once.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException(
                    "ZZCall must have generic type (e.g., ZZCall<ResponseBody>)");
        }
        // Takes the upper bound of the first argument: NetworkCall<? extends User> yields User.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);

        for (Listener listener : listeners)
            listener.onResponseType(responseType);

        return new NetworkCallAdapter(responseType);
    }

    public interface Listener {

        void onResponseType(@Nullable Type responseType);

    }
}
