/*
 * Keeps one shared AppConfig in ConfigHolder.instance, created when ConfigHolder is first loaded,
 * with ratio starting at 0.2.
 */
package app.config;

import com.meituan.robust.ChangeQuickRedirect;

public class AppConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float ratio = 0.2f;

    public AppConfig() {
    }

    public static class ConfigHolder{
        public static ChangeQuickRedirect changeQuickRedirect;
        public static AppConfig instance = new AppConfig();
    }
}
