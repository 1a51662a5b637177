package app.placeholder;

import app.service.ServiceLocator;

/**
 * Process-wide mutable defaults, copied by each new PlaceHolderConfig. The three resource texts
 * are resolved once, when this class is first used, so ServiceLocator.resources must already have
 * its context by then. Changes made to the resources afterwards do not reach these texts.
 */
public class PlaceHolderDefaults {
  public static int emptyIcon = PlaceHolderDrawables.ic_zz_place_holder_empty;
  public static int errorIcon = PlaceHolderDrawables.ic_zz_place_holder_error;
  public static String loadingText = ServiceLocator.resources.getString(PlaceHolderResourceIds.zz_place_holder_loading_data);
  public static String emptyText = ServiceLocator.resources.getString(PlaceHolderResourceIds.zz_place_holder_empty_data);
  public static String errorText = ServiceLocator.resources.getString(PlaceHolderResourceIds.zz_place_holder_error_data);
  public static String blankText = "默认空白文本";
  public static String defaultErrorText = "默认错误文本";
}
