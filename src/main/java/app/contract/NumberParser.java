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

    /** The value's text as an int; 0 when it is null or no number. */
    default int parseInt(Object value) {
        return parseIntSafe(value == null ? null : value.toString());
    }

    default long parseLong(String value, long defaultLong) {
        return parseLongOrDefault(value, defaultLong);
    }
}
