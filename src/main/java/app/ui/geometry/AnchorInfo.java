/*
 * Mutable holder for an anchor's geometry and flags. Each instance allocates its own Rect and its
 * own two-element int arrays, so filling one instance never touches another's. state starts at 1,
 * index and anchorId at -1, scale at 1, and visible at true.
 */
package app.ui.geometry;

import android.graphics.Rect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

public class AnchorInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Rect bounds = new Rect();
    public int[] location = new int[2];
    public int[] screenLocation = new int[2];
    public int state = 1;
    public int index = -1;
    public int anchorId = -1;
    public float scale = 1f;
    public boolean visible = true;

    // Always throws a NullPointerException unless a patch handles the call.
    public static void rejectNull(AnchorInfo anchor) {
        if (!PatchProxy.proxy(new Object[]{null}, null, changeQuickRedirect, true, 14415, new Class[]{AnchorInfo.class},
                Void.TYPE).isSupported) {
            Objects.requireNonNull(null);
            throw null;
        }
    }
}
