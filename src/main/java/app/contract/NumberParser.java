package app.contract;

/**
 * 数字解析抽象接口
 * <p>
 * 实现类在 ServiceRegistry 中绑定。
 */
@Deprecated
public interface NumberParser {
    long parseLongOrDefault(String value, long defaultLong);
    int parseIntSafe(String value);
    /**
     * preferred is boxed and may be null; fallback is a primitive long.
     */
    long pickLong(Long preferred, long fallback);
    int unboxInt(Integer value);
    int hashOf(Object obj);
}
