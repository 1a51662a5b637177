/*
 * Turns a price given in cents as a digit string into a display string. Null or empty gives "",
 * "0" is returned as is, and a trailing "00" is dropped. Otherwise a dot goes before the last two
 * digits, with zero padding up to two digits. Each step first consults PatchProxy and returns the
 * redirect's result when it is supported.
 */
package app.web.format;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * App价格Formatter(格式化)
 */
final public class PriceFormatter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 格式化单位为`分`的价格字符串
     * 示例：
     * <pre>
     * formatPrice("0")    = "0"
     * formatPrice("001")  = "0.01"
     * formatPrice("01")   = "0.01"
     * formatPrice("1")    = "0.01"
     * formatPrice("11")   = "0.11"
     * formatPrice("110")  = "1.10"
     * formatPrice("1100") = "11"
     * </pre>
     *
     * @param valueStr 价格
     * @return {@link String}价格
     */
    public String formatPrice(String valueStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{valueStr}, this, changeQuickRedirect, false, 12554, new Class[]{String.class}, String.class);

        if (result.isSupported) {
            return (String) result.result;
        }

        if (isEmptyValue(valueStr)) {
            return "";
        }

        if ("0".equals(valueStr)) {
            return valueStr;
        }

        // Whole units: "1000" becomes "10". This check runs before dot insertion, so "1100" never
        // shows as "11.00".
        if (valueStr.endsWith("00")) {
            return valueStr.substring(0, valueStr.length() - 2);
        }

        // 在倒数第二位前插入小数点，不足两位时补0
        String formatted = "";
        PatchProxyResult fenResult = PatchProxy.proxy(new Object[]{valueStr}, this, changeQuickRedirect, false, 12553, new Class[]{String.class}, String.class);

        if (fenResult.isSupported) {
            formatted = (String) fenResult.result;
        } else if (!isEmptyValue(valueStr)) {
            int len = valueStr.length();
            // One digit is padded with a leading zero, so "7" becomes "0.07", while "45" becomes
            // "0.45". Longer input is split, e.g. "12345" becomes "123.45".
            if (len <= 2) {
                formatted = "0." + (valueStr.length() != 2 ? "0" + valueStr : valueStr);
            } else {
                formatted = new StringBuilder().append(valueStr.substring(0, len - 2)).append(".").append(valueStr.substring(len - 2)).toString();
            }
        }

        return formatted;
    }

    public final boolean isEmptyValue(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 12557, new Class[]{String.class}, boolean.class);

        if (result.isSupported) {
            return (boolean) result.result;
        }

        // Only null and the exact empty string count as empty; " " and "null" do not.
        return value == null || (value.equals(""));
    }
}
