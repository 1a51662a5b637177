/*
 * Answers size and index lookups safely from one shared instance. A null collection counts as
 * empty, and the alias methods delegate to getSize and getItem.
 */
package app.service;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe list reads: a null list is empty, an index outside it gives null.
 */
public final class ListUtil {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    public static final ListUtil instance = new ListUtil();

    public boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public int getSize(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public int size(Collection<?> list) {
        return getSize(list);
    }

    public <T> T getItem(List<T> list, int index) {
        // An index of -1, or one at size or beyond, returns null. A null element stored at a valid
        // index also returns null, so the two cases look the same to the caller.
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public <T> T itemAt(List<T> list, int index) {
        return getItem(list, index);
    }

    public <T> T getOrNull(List<T> list, int index) {
        return getItem(list, index);
    }
}
