package app.contract;

/**
 * 序列化抽象接口
 * <p>
 * 实现类在 ServiceRegistry 中绑定。
 */
@Deprecated
public interface Serializer {
    /**
     * Bound in ServiceRegistry to a SerializerImpl and reached through getSerializer().
     */
    String toJson(Object obj);
    <T> T fromJson(String json, Class<T> clazz);
}
