/*
 * Exposes the UI library's R.drawable.transparent id from this package.
 */
package app.offline;

import com.ralsavex.uilib.R;

public final class TransparentResIds {

    public static final int transparent = R.drawable.transparent;

}
