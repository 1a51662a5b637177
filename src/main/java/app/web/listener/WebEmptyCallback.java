package app.web.listener;

/**
 * The device unique-id provider that web pages and the boot read the id from.
 */
public interface WebEmptyCallback {

    String getUniqueId();

    String resolveUniqueId(boolean isIncludeImei);
}
