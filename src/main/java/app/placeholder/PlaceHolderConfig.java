package app.placeholder;

import com.meituan.robust.ChangeQuickRedirect;

import app.service.ResUtils;
import app.service.ServiceLocator;

/** 占位页相关配置，可包含缺省的配置信息 */
public class PlaceHolderConfig {
  /**
   * Each field copies the current PlaceHolderDefaults value when an instance is created. Changing
   * a default therefore affects only configs built afterwards.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  public int emptyIcon = PlaceHolderDefaults.emptyIcon;
  public int errorIcon = PlaceHolderDefaults.errorIcon;
  public String loadingText = PlaceHolderDefaults.loadingText;
  public String emptyText = PlaceHolderDefaults.emptyText;
  public String errorText = PlaceHolderDefaults.errorText;
  public String blankText = PlaceHolderDefaults.blankText;
  public String defaultErrorText = PlaceHolderDefaults.defaultErrorText;
  /**
   * The color is resolved on every construction. The cast throws ClassCastException if
   * ServiceLocator.resources is not a ResUtils.
   */
  public int backgroundColor = ServiceLocator.resources.getColor(ColorIds.zzGrayColorForBackground);
}
