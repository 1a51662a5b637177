/*
 * Adds a per-instance loading animation file path, a JSON file by default, to the inherited
 * placeholder settings.
 */
package app.placeholder;

import com.meituan.robust.ChangeQuickRedirect;

public class LoadingPlaceHolderConfig extends PlaceHolderConfig {
  public static ChangeQuickRedirect changeQuickRedirect;
  public String loadingAnimationPath = "lottie/zz_loading.json";
}
