/*
 * Null-tolerant list and collection helpers: emptiness and size checks, bounds-checked get and
 * remove by index, and regex splitting into a mutable list. Every method except length first
 * offers its call to Robust's PatchProxy and returns the patch's result when it is supported.
 * Out-of-range indexes and null inputs give null, zero or no action rather than exceptions.
 */
package app.service;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@Deprecated
public final class CollectionUtils implements app.contract.CollectionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 根据下标移除集合元素
     */
    @Override // app.contract.CollectionUtils
    public void removeAt(List list, int i2) {
        // A supported patch, a null list, or an index outside 0 to size-1 all return without
        // changes. The int argument picks List.remove by index, not by element.
        if (PatchProxy.proxy(new Object[]{list, Integer.valueOf(i2)}, this, changeQuickRedirect, false, 17437, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported || list == null || i2 < 0 || i2 >= list.size()) {
            return;
        }
        list.remove(i2);
    }

    /**
     * 判断集合是否为空
     */
    @Override // app.contract.CollectionUtils
    public <V> boolean isEmpty(List<V> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 17419, new Class[]{List.class}, Boolean.TYPE);
        // Both null and a list with no elements count as empty.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : list == null || list.size() == 0;
    }

    @Override // app.contract.CollectionUtils
    @Nullable
    public <V> V getItem(List<V> list, int equipmentId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, Integer.valueOf(equipmentId)}, this, changeQuickRedirect, false, 17433, new Class[]{List.class, Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return (V) proxy.result;
        }
        // Returns null for a null or empty list and for an out-of-range equipmentId, so null can
        // also mean a stored null element.
        if (isEmpty(list)) {
            return null;
        }
        if (equipmentId < 0 || equipmentId >= list.size()) {
            return null;
        }
        return list.get(equipmentId);
    }

    /**
     * 获取集合大小
     */
    @Override // app.contract.CollectionUtils
    public int size(@Nullable Collection collection) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collection}, this, changeQuickRedirect, false, 17418, new Class[]{Collection.class}, Integer.TYPE);
        // A null collection counts as size 0.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : collection != null ? collection.size() : 0;
    }

    /**
     * 获取数组大小
     */
    @Override // app.contract.CollectionUtils
    public <V> int length(V[] vArr) {
        // A null array counts as length 0; this method has no patch hook.
        return vArr == null ? 0 : vArr.length;
    }

    /**
     * 判断集合是否为空
     */
    @Override // app.contract.CollectionUtils
    public boolean isNotEmpty(Collection collection) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{collection}, this, changeQuickRedirect, false, 17417, new Class[]{Collection.class}, Boolean.TYPE);
        // Exact negation of the null-or-size-zero test, applied to any Collection.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : collection != null && collection.size() != 0;
    }

    /**
     * 根据正则分割字符串
     */
    @Override // app.contract.CollectionUtils
    @Nullable
    public List<String> splitToList(String component, String regex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{component, regex}, this, changeQuickRedirect, false, 17427, new Class[]{String.class, String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (component == null) {
            return null;
        }
        // regex is a Java regular expression and trailing empty strings are dropped: "a,b,," on
        // "," gives [a, b], and "a.b" on an unescaped "." gives an empty list. An empty component
        // gives a one-element list containing "". The result is a mutable ArrayList.
        return new ArrayList(Arrays.asList(component.split(regex)));
    }
}
