/*
 * Click handler for a template entry that opens the route built from template.demoJumpUrl through
 * RouteBusFactory, after instrumentation and AutoTrackClick have recorded the click.
 */
package app.imagecapture.ui.listeners

import android.view.View
import android.widget.ImageView
import app.router.RouteBusFactory
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.base.TemplateModel
import com.ralsavex.module.media.store.picker.business.imagecapture.ImageCaptureFragment

/**
 * 模板按钮点击监听
 */
class TemplateJumpClickListener(
    @JvmField val template: TemplateModel,
    @JvmField val imageView: ImageView,
) : View.OnClickListener {

    /**
     * The clicked view may be null, so the route opens with the held imageView's context. The view
     * v goes only to instrumentation, the redirect and AutoTrackClick.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(arrayOf(template,imageView,v), null, ImageCaptureFragment.changeQuickRedirect, true, 7934, arrayOf(TemplateModel::class.java,ImageView::class.java,View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return@onClick
        }
        AutoTrackClick.autoTrackOnClick(v)
        RouteBusFactory.from(template.demoJumpUrl).open(imageView.context)
        NBSActionInstrumentation.onClickEventExit()
    }

}
