package com.ralsavex.module.webview.container.buz.whitelist;

/**
 * Outcome of a URL check against a white list. {@code result} is null when no list or checker
 * decided (such a result lets the URL pass); {@code cached} marks a result served from a
 * validator's cache.
 */
public class ValidateResult {
    public Boolean result;
    public String type;
    public String url;
    public boolean cached;

    public boolean isValid() {
        return result == null || result;
    }

    /** Nothing decided: passes. */
    public static ValidateResult create() {
        return new ValidateResult();
    }

    public static ValidateResult valid() {
        ValidateResult r = new ValidateResult();
        r.result = true;
        return r;
    }

    public static ValidateResult success() {
        return valid();
    }

    public static ValidateResult invalid() {
        return invalid(null);
    }

    /** Refused; {@code url} is the refused URL. */
    public static ValidateResult invalid(String url) {
        ValidateResult r = new ValidateResult();
        r.result = false;
        r.type = "notInWhiteList";
        r.url = url;
        return r;
    }
}
