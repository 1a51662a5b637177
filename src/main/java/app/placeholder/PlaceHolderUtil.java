/*
 * Takes a content view out of its parent, puts a placeholder layout in the same slot, and then
 * hands the content to that layout. attach is the public entry point and forwards to
 * attachInternal. attachInternal accepts an Activity or a View as the target, finds the parent and
 * child index, and records them with the layout params on the layout before calling
 * setContentView.
 */
package app.placeholder;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;

public class PlaceHolderUtil {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static void attach(@NonNull final View target,
                            @NonNull IPlaceHolderLayout holderLayout,
                            @Nullable final PlaceHolderCallback callback) {
    if (PatchProxy.proxy(new Object[]{target, holderLayout, callback}, null, changeQuickRedirect, true, 17310, new Class[]{View.class, IPlaceHolderLayout.class, PlaceHolderCallback.class}, Void.TYPE).isSupported) {
      return;
    }
    attachInternal(holderLayout, callback, target);
  }

  private static void attachInternal(@NonNull final IPlaceHolderLayout holderLayout, @Nullable final PlaceHolderCallback callback, Object target) {
    if (PatchProxy.proxy(new Object[]{holderLayout, callback, target}, null, changeQuickRedirect, true, 17311, new Class[]{IPlaceHolderLayout.class, PlaceHolderCallback.class, Object.class}, Void.TYPE).isSupported) {
      return;
    }
    ViewGroup parent = null;
    View content = null;
    int index = 0;
    // For an Activity, the content is the first child of the android.R.id.content frame, so index
    // stays 0.
    if (target instanceof Activity) {
      Activity activity = (Activity) target;
      parent = (ViewGroup) activity.findViewById(android.R.id.content);
      content = parent.getChildAt(0);
    } else if (target instanceof View) {
      content = (View) target;
      parent = (ViewGroup) content.getParent();
      // A detached view has no parent, so no swap happens and the layout receives a null parent
      // and null params.
      if (parent != null) {
        for (int i = 0; i < parent.getChildCount(); i++) {
          View theChild = parent.getChildAt(i);
          if (theChild == content) {
            index = i;
            break;
          }
        }
      }
    } else {
      Log.e("ZZPlaceHolderLog", "ZZPlaceHolderUtil only support Activity and View. ");
      return;
    }
    ViewGroup.LayoutParams lp = null;
    if (parent != null) {
      lp = content.getLayoutParams();
      // Removing first and then adding at the same index keeps the siblings in order. For content
      // at index 2, the placeholder becomes child 2 and takes the content's own LayoutParams.
      parent.removeViewAt(index);
      parent.addView(holderLayout, index, lp);
    }
    holderLayout.contentParent = parent;
    holderLayout.contentIndex = index;
    holderLayout.contentLayoutParams = lp;
    holderLayout.setPlaceHolderCallback(callback);
    holderLayout.setContentView(content);
  }
}
