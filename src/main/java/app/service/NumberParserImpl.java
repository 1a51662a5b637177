/*
 * Parses numbers and unboxes values without throwing. Text is trimmed and falls back to a default,
 * or to 0, when it is null or not a valid number. Null boxed values become the fallback.
 */
package app.service;

import app.contract.NumberParser;

public final class NumberParserImpl implements NumberParser {

    @Override
    public long parseLongOrDefault(String value, long defaultLong) {
        if (value == null) {
            return defaultLong;
        }
        try {
            // " 42 " parses to 42. "4.2", "" or a value beyond the long range returns defaultLong.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultLong;
        }
    }

    @Override
    public int parseIntSafe(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public long pickLong(Long preferred, long fallback) {
        return preferred == null ? fallback : preferred;
    }

    @Override
    public int unboxInt(Integer value) {
        return value == null ? 0 : value;
    }

    @Override
    public int hashOf(Object obj) {
        // Null hashes to 0. Any other object uses its own hashCode.
        return obj == null ? 0 : obj.hashCode();
    }
}
