/*
 * Retrofit CallAdapter that turns each Retrofit Call into a NetworkCallImpl. It tells Retrofit to
 * deserialize the body as ZZRespData wrapped around the element type from the service method's
 * NetworkCall<T>. NetworkCallAdapterFactory creates one per matching method. Retrofit reads
 * responseType() to pick a converter and calls adapt() for each invocation.
 */
package app.network.call;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.network.retrofitzz.ZZRespData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * 请求返回对应的网络请求对象
 */
public class NetworkCallAdapter<R, T> implements CallAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The type argument T from NetworkCall<T>; it is wrapped as ZZRespData<T> by responseType().
     */
    public final Type responseType;

    public NetworkCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8835, new Class[0], Type.class);
        if (proxyResult.isSupported) {
            return (Type) proxyResult.result;
        }
        // Builds ZZRespData<responseType> on the fly: for a method declared as NetworkCall<User>,
        // Retrofit looks for a converter of ZZRespData<User>, so the body objects NetworkCallImpl
        // later inspects are of that type.
        return new ParameterizedType() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Type[] getActualTypeArguments() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8838, new Class[0], Type[].class);
                if (proxyResult.isSupported) {
                    return (Type[]) proxyResult.result;
                }
                return new Type[]{responseType};
            }

            @Override
            public Type getRawType() {
                return ZZRespData.class;
            }

            @Override
            public Type getOwnerType() {
                // null because ZZRespData is treated as a top-level type with no enclosing owner.
                return null;
            }
        };
    }

    @Override
    public Object adapt(Call call) {
        // Two PatchProxy checks come first, one typed Object and one typed NetworkCall. If neither
        // is supported, the raw call is wrapped unchanged in a new NetworkCallImpl.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 8837, new Class[]{Call.class}, Object.class);
        if (!proxyResult.isSupported) {
            proxyResult = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 8836, new Class[]{Call.class}, NetworkCall.class);
            return proxyResult.isSupported ? (NetworkCall) proxyResult.result : new NetworkCallImpl(call);
        }
        return proxyResult.result;
    }

}
