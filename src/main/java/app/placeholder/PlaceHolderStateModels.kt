/*
 * Maps each placeholder state to the model it shows. Because it is a Map, it holds at most one
 * model per state.
 */
package app.placeholder

import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout

class PlaceHolderStateModels(val stateModels: Map<IPlaceHolderLayout.PlaceHolderState, PlaceHolderModel>) {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
