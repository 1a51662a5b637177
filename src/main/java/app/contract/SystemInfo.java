package app.contract;

/**
 * 系统信息抽象接口
 * <p>
 * 实现类在 ServiceRegistry 中绑定。
 */
@Deprecated
public interface SystemInfo {
    /**
     * ServiceRegistry binds this interface to a NetworkDisplayUtils instance behind a proxy.
     */
    String getVersionName();
    int getPid();
    boolean isDebuggable();
    int[] getCoreIds();
}
