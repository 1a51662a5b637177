/*
 * Predicate that returns TemplateModel.isSame for a holder's template against the model given at
 * construction.
 */
package app.prerender.queue

import com.ralsavex.module.webview.prerender.TemplateModel

internal class TemplateInstancePredicate(
    private val model: TemplateModel,
) : Function1<TemplateHolder, Boolean> {

    override fun invoke(holder: TemplateHolder): Boolean {
        return TemplateModel.isSame(model,holder.template)
    }

}
