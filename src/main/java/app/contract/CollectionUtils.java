/*
 * Declares list, array and collection helpers such as emptiness, size, safe item access, removal
 * and splitting a string into a list. ServiceRegistry binds it to a proxy over
 * app.service.CollectionUtils. getSize only forwards to size, so any null handling is the
 * implementation's.
 */
package app.contract;

import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;

/**
 * 集合工具抽象接口.
 * <p>
 * 实现类在 ServiceRegistry 中绑定.
 */
@Deprecated
public interface CollectionUtils {
    <V> boolean isEmpty(List<V> list);

    boolean isNotEmpty(Collection collection);

    <V> V getItem(List<V> list, int i);

    int size(@Nullable Collection dataList);

    <V> int length(V[] array);

    void removeAt(List list, int index);

    @Nullable
    List<String> splitToList(String str, String regex);

    default int getSize(@Nullable Collection collection) {
        return size(collection);
    }
}
