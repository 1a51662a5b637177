package app.service;

import android.text.SpannableString;
import android.text.Spanned;

import app.contract.TextFormatter;

public final class TextFormatterImpl implements TextFormatter {

    /** Null becomes "", other text is trimmed. */
    @Override
    public String sanitize(String text) {
        return text == null ? "" : text.trim();
    }

    /** The value cut to maxLen characters, or null when it is shorter than minLen. */
    @Override
    public Spanned formatSpan(String value, int minLen, int maxLen) {
        if (value == null || value.length() < minLen) {
            return null;
        }
        return new SpannableString(maxLen >= 0 && value.length() > maxLen ? value.substring(0, maxLen) : value);
    }
}
