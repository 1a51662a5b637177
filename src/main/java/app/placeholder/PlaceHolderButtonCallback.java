/*
 * Extends the retry callback with a hook that receives a Button and the current placeholder state.
 */
package app.placeholder;

import android.widget.Button;

import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;

public interface PlaceHolderButtonCallback extends PlaceHolderCallback {
  void bindButton(Button button, IPlaceHolderLayout.PlaceHolderState state);
}
