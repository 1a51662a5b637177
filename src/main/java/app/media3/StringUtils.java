/*
 * Null-safe emptiness checks for text. isNotEmptyText is the negation of isEmptyText.
 * isNullOrEmptyText also treats the literal text "null" as empty. Each method first lets
 * PatchProxy return a patched result.
 */
package app.media3;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 字符串工具类
 */
public final class StringUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断字符串是否为空
     *
     * @param text 需要判断的字符串
     * @return 空：true;非空：false
     */
    public static boolean isEmptyText(CharSequence text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 14319,
                new Class[]{CharSequence.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 内部判断的补丁入口
        PatchProxyResult checkResult = PatchProxy.proxy(new Object[]{text, new Byte((byte) 0)}, null,
                changeQuickRedirect, true, 14321, new Class[]{CharSequence.class, boolean.class}, boolean.class);
        if (checkResult.isSupported) {
            return (Boolean) checkResult.result;
        }

        // Only null and zero length count as empty, so whitespace such as " " counts as not empty.
        return text == null || text.length() == 0;
    }

    /**
     * 判断字符串是否非空
     *
     * @param text 需要判断的字符串
     * @return 非空：true
     * 空:false
     */
    public static boolean isNotEmptyText(CharSequence text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 14312,
                new Class[]{CharSequence.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Goes through isEmptyText, so a patch on either of that method's hooks also changes this
        // result.
        return !isEmptyText(text);
    }

    /**
     * 判断字符串是否为空:为空,空字符串, "null"字符串
     *
     * @param text 字符串
     * @return 空：true;非空：false
     */
    public static boolean isNullOrEmptyText(@Nullable String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 14310,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean isEmpty = true;
        // The "null" test is exact and case-sensitive with no trimming: "null" counts as empty,
        // but "NULL" or " null" do not.
        if (!(text == null || text.isEmpty() || text.equals("null"))) {
            isEmpty = false;
        }

        return isEmpty;
    }
}
