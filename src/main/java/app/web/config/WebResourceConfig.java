/*
 * Declares only its patch slot; it inherits priceFormatter and the other constants from
 * PriceFormatterContract.
 */
package app.web.config;

import com.meituan.robust.ChangeQuickRedirect;

import app.web.format.PriceFormatterContract;

public class WebResourceConfig implements PriceFormatterContract {

	public static ChangeQuickRedirect changeQuickRedirect;
}
