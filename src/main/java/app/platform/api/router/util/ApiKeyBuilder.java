package app.platform.api.router.util;

/**
 * Builds the key an api action is registered and looked up under: module/controller/action
 * (for example "mainApp/loginInfo/isLogin").
 */
public final class ApiKeyBuilder {
    private ApiKeyBuilder() {
    }

    public static String build(String module, String controller, String action) {
        return module + "/" + controller + "/" + action;
    }
}
