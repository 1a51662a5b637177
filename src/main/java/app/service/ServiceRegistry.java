/*
 * Keeps a static map from each contract interface to a dynamic proxy that wraps a concrete
 * implementation. The static initializer fills the map once, when the class loads. Typed getters
 * such as getLogger read the map through getService. getResUtils, resources, strings and
 * getDimensionUtils skip the map and return static instance fields directly. Every value put in
 * the map is built by createServiceProxy, so calls reach the implementation through a
 * ProxyHandler. The map is a public mutable HashMap, so callers can rebind types, and a lookup for
 * a type never put returns null.
 */
package app.service;

import app.contract.AppContextProvider;
import app.contract.BinderListener;
import app.contract.CollectionUtils;
import app.contract.DebugMarker;
import app.contract.DimensionConverter;
import app.contract.FileIo;
import app.contract.HandlerMarker;
import app.contract.JsonHelper;
import app.contract.LazyMarker;
import app.contract.Logger;
import app.contract.NumberParser;
import app.contract.ProxyMarker;
import app.contract.ReleaseMarker;
import app.contract.Serializer;
import app.contract.StringChecker;
import app.contract.SystemInfo;
import app.contract.TextFormatter;
import app.contract.ThreadMarker;
import app.contract.TraceMarker;

import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * 全局服务注册中心
 * <p>
 * 所有服务实现都包装为其接口的动态代理后注册，并按接口类型获取。
 */
@Deprecated
public class ServiceRegistry {

    /**
     * Holds a ProxyMarkerImpl built with true. This is not the NumberParser binding, which
     * getNumberParser reads from services.
     */
    public static final ProxyMarker numberParser =
        new ProxyMarkerImpl(true);

    /**
     * A plain HashMap is not synchronized, so changes made after class loading from several
     * threads need outside coordination.
     */
    public static HashMap<Class, Object> services = new HashMap<>();

    /**
     * The registry has no instance state, so this singleton only gives callers an object while all
     * work stays in static members.
     */
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    /** Preferences-backed settings (flags such as the camera's move tip). */
    public static final Object settings = ServiceLocator.settings;

    /** The device-id source; set by whoever creates it at start. */
    public static Object deviceIdProvider = app.device.id.WebPrerenderBridge.listener;

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Goes through the AppContextProvider proxy, so removing that binding from services makes this
     * throw NullPointerException.
     */
    public static android.content.Context getContext() {
        return getResourceProvider().getContext();
    }

    /**
     * getResUtils and resources return the same ResUtils.instance without any proxy.
     */
    public static ResUtils getResUtils() {
        return ResUtils.instance;
    }

    public static ResUtils resources() {
        return ResUtils.instance;
    }

    /**
     * Like the ResUtils accessors, strings and getDimensionUtils return static instances and never
     * consult services.
     */
    public static StringUtil strings() {
        return StringUtil.instance;
    }

    public static DensityUtil getDimensionUtils() {
        return DensityUtil.instance;
    }

    /**
     * Each typed getter below is a getService lookup that returns the registered proxy, or null if
     * that type was never put.
     */
    public static Logger getLogger() {
        return getService(Logger.class);
    }

    public static AppContextProvider getResourceProvider() {
        return getService(AppContextProvider.class);
    }

    public static CollectionUtils getCollectionUtils() {
        return getService(CollectionUtils.class);
    }

    public static SystemInfo getSystemInfo() {
        return getService(SystemInfo.class);
    }

    public static FileIo getFileIo() {
        return getService(FileIo.class);
    }

    public static Serializer getSerializer() {
        return getService(Serializer.class);
    }

    public static BinderListener getBinderListener() {
        return getService(BinderListener.class);
    }

    public static DimensionConverter getDimensionConverter() {
        return getService(DimensionConverter.class);
    }

    public static NumberParser getNumberParser() {
        return getService(NumberParser.class);
    }

    public static TextFormatter getTextFormatter() {
        return getService(TextFormatter.class);
    }

    public static JsonHelper getJsonHelper() {
        return getService(JsonHelper.class);
    }

    public static StringChecker getStringChecker() {
        return getService(StringChecker.class);
    }

    static {
        // Static initializers run in textual order, so services, declared above, already exists
        // here. Moving its declaration below this block would make these puts throw
        // NullPointerException.
        services.put(AppContextProvider.class,
            createServiceProxy(
                AppContextProvider.class,
                new AppEnvironment()
            ));
        services.put(Logger.class,
            createServiceProxy(
                Logger.class,
                new EmptyLogger()
            ));
        // The fully qualified name is needed because this class shares its simple name with the
        // imported app.contract.CollectionUtils interface.
        services.put(CollectionUtils.class,
            createServiceProxy(
                CollectionUtils.class,
                new app.service.CollectionUtils()
            ));
        services.put(JsonHelper.class,
            createServiceProxy(
                JsonHelper.class,
                new JsonHelperImpl()
            ));
        // ReleaseMarker and LazyMarker declare no methods, so their proxies expose only Object's
        // methods, though getService can still return them.
        services.put(ReleaseMarker.class,
            createServiceProxy(
                ReleaseMarker.class,
                new PatchHolder()
            ));
        services.put(LazyMarker.class,
            createServiceProxy(
                LazyMarker.class,
                new PatchStub()
            ));
        // Default methods such as isNetworkAvailable are dispatched through the proxy to the
        // handler like any other interface method.
        services.put(SystemInfo.class,
            createServiceProxy(
                SystemInfo.class,
                new NetworkDisplayUtils()
            ));
        services.put(FileIo.class,
            createServiceProxy(
                FileIo.class,
                new FileIoImpl()
            ));
        services.put(BinderListener.class,
            createServiceProxy(
                BinderListener.class,
                new BinderListenerImpl()
            ));
        services.put(DimensionConverter.class,
            createServiceProxy(
                DimensionConverter.class,
                new DimensionConverterImpl()
            ));
        services.put(StringChecker.class,
            createServiceProxy(
                StringChecker.class,
                new StringCheckerImpl()
            ));
        services.put(HandlerMarker.class,
            createServiceProxy(
                HandlerMarker.class,
                new HandlerMarkerImpl()
            ));
        services.put(NumberParser.class,
            createServiceProxy(
                NumberParser.class,
                new NumberParserImpl()
            ));
        services.put(TextFormatter.class,
            createServiceProxy(
                TextFormatter.class,
                new TextFormatterImpl()
            ));
        services.put(ThreadMarker.class,
            createServiceProxy(
                ThreadMarker.class,
                new ThreadMarkerImpl()
            ));
        services.put(Serializer.class,
            createServiceProxy(
                Serializer.class,
                new SerializerImpl()
            ));
        services.put(TraceMarker.class,
            createServiceProxy(
                TraceMarker.class,
                new TraceMarkerImpl()
            ));
        services.put(DebugMarker.class,
            createServiceProxy(
                DebugMarker.class,
                new DebugMarkerImpl()
            ));
    }

    /**
     * The map is raw, so this cast is unchecked. A value put under the wrong key would fail with
     * ClassCastException only at the caller's assignment.
     */
    public static <T> T getService(Class<T> serviceClass) {
        return (T) services.get(serviceClass);
    }

    /**
     * The proxy implements serviceClass alone and is defined in the implementation's class loader.
     * Every call on it, including default methods and equals, hashCode and toString, goes to a
     * ProxyHandler that holds serviceInstance. serviceInstance must be non-null, since getClass is
     * called on it.
     */
    public static <T> T createServiceProxy(final Class<T> serviceClass,final T serviceInstance) {
        // With only this interface listed, casting the result to the implementation class throws
        // ClassCastException.
        Class[] classes = new Class[]{serviceClass};
        return (T) Proxy.newProxyInstance(
                serviceInstance.getClass().getClassLoader(),
                classes,
                new ProxyHandler(serviceInstance));
    }

}
