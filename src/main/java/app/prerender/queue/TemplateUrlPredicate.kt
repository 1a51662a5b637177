/*
 * Predicate that returns TemplateModel.isSame for a holder's template against the construction
 * model; it makes no URL check itself.
 */
package app.prerender.queue

import com.ralsavex.module.webview.prerender.TemplateModel

internal class TemplateUrlPredicate(
    private val model: TemplateModel,
) : Function1<TemplateHolder, Boolean> {


    override fun invoke(holder: TemplateHolder): Boolean {
        return TemplateModel.isSame(model, holder.template)
    }

}
