/*
 * Inherits every placeholder and loading default unchanged, adding only a patch redirect field.
 */
package app.placeholder;

import com.meituan.robust.ChangeQuickRedirect;

public class DefaultPlaceHolderConfig extends LoadingPlaceHolderConfig {
  public static ChangeQuickRedirect changeQuickRedirect;
}
