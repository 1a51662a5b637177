package app.contract;

/**
 * 字符串检查抽象接口
 * <p>
 * 实现类在 ServiceRegistry 中绑定。
 */
@Deprecated
public interface StringChecker {
    /**
     * Bound to StringCheckerImpl; getStringChecker() returns its proxy.
     */
    boolean isValidPath(String path);
}
