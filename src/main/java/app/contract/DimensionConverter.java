/*
 * Declares dp-to-pixel conversion; dp2px and toPixels both forward to dpToPx.
 */
package app.contract;

/**
 * 尺寸转换抽象接口
 * <p>
 * 实现类在 ServiceRegistry 中绑定。
 */
@Deprecated
public interface DimensionConverter {
    int dpToPx(float dp);

    default int dp2px(float dp) {
        return dpToPx(dp);
    }

    default int toPixels(float dp) {
        return dpToPx(dp);
    }
}
