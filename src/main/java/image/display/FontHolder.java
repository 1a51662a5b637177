package image.display;

import android.graphics.Typeface;

/**
 * Holds the typeface that price texts share, created once.
 */
public final class FontHolder {

	public static final Typeface typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);

	private FontHolder() {
	}
}
