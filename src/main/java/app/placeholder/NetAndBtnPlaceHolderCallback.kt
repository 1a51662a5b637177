/*
 * Extends PlaceHolderCallback with a click hook that receives the clicked view and the
 * placeholder's state.
 */
package app.placeholder

import android.view.View

import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout

interface NetAndBtnPlaceHolderCallback : PlaceHolderCallback {
    fun onButtonClick(v: View?, state: IPlaceHolderLayout.PlaceHolderState?)
}
