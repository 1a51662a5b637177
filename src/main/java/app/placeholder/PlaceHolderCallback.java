/*
 * Retry hook; PlaceHolderRetryListener calls onRetry with the layout's current state when clicked.
 */
package app.placeholder;

import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout;

public interface PlaceHolderCallback {
  /**
   * @param state 回调接入端时，当前状态通过此字段返回
   */
  void onRetry(IPlaceHolderLayout.PlaceHolderState state);
}
