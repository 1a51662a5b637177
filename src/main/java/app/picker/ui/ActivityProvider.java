/*
 * Contract for anything that can supply the BaseActivity it runs in.
 */
package app.picker.ui;

import com.ralsavex.base.page.BaseActivity;

/**
 * 提供Activity
 *
 */
public interface ActivityProvider {

    BaseActivity getBaseActivity();

}
