package app.url;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Decodes %-escaped UTF-8 text; text that does not decode is returned as it is.
 */
public final class UrlDecoder {
    public static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
