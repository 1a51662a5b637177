/*
 * Null-tolerant list helpers that treat a null list as empty, each after first letting a
 * PatchProxy patch answer the call.
 */
package app.media3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 集合工具类
 */
public class ListUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取集合长度
     *
     * @param list 集合
     * @return int
     */
    public static <V> int countItems(List<V> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 14263,
                new Class[]{List.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // A null list counts as 0 items, so callers can size a missing list without their own null
        // check.
        return list == null ? 0 : list.size();
    }

    /**
     * 判断集合是否为空
     *
     * @param list 集合
     * @return 为空：true；不为空：false
     */
    public static <V> boolean isListEmpty(List<V> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 14264,
                new Class[]{List.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Null elements still count toward size, so a list holding a single null entry is not
        // empty.
        return list == null || list.size() == 0;
    }
}
