package app.contract;

import android.text.Spanned;

/**
 * 文本处理抽象接口
 * <p>
 * 实现类在 ServiceRegistry 中绑定。
 */
@Deprecated
public interface TextFormatter {
    /**
     * Bound to TextFormatterImpl and reached through ServiceRegistry.getTextFormatter().
     */
    String sanitize(String text);
    Spanned formatSpan(String value, int minLen, int maxLen);
}
