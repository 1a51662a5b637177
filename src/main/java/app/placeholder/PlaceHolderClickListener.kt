/*
 * Routes clicks on a placeholder layout's button to the layout's callback when that callback is a
 * NetAndBtnPlaceHolderCallback, all inside NBS click instrumentation.
 */
package app.placeholder

import android.view.View

import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.uilib.zzplaceholder.NetAndBtnLottiePlaceHolderLayout

class PlaceHolderClickListener(val layout: NetAndBtnLottiePlaceHolderLayout) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        // Uses the layout class's static redirect. When the redirect handles the click, the
        // instrumentation bracket is still closed before returning.
        if (PatchProxy.proxy(
                arrayOf(layout, v),
                null,
                NetAndBtnLottiePlaceHolderLayout.changeQuickRedirect,
                true,
                17290,
                arrayOf(
                    NetAndBtnLottiePlaceHolderLayout::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        // Other callback types get no button event. The view passed on is btnJump rather than v,
        // and btnJump must be non-null or the assertion throws.
        if (layout.placeHolderCallback is NetAndBtnPlaceHolderCallback) {
            (layout.placeHolderCallback as NetAndBtnPlaceHolderCallback).onButtonClick(
                layout.btnJump!!, layout.state
            )
        }
        NBSActionInstrumentation.onClickEventExit()
    }
}
