/*
 * Searches a pool of template holders, either for the first template that matches a URL or for any
 * template that TemplateModel.isSame treats as equal.
 */
package app.prerender.queue

import com.ralsavex.module.webview.prerender.TemplateModel

/**
 * 通过给定的url查找是否命中模板
 */
internal fun SynchronizedPool<TemplateHolder>.findTemplate(targetUrl: String): TemplateModel? {
    return filter {
        it.template.match(targetUrl)
    }.firstOrNull()?.template
}

/**
 * 检查预热池子中是否有预热模板
 */
internal fun SynchronizedPool<TemplateHolder>.containsTemplate(instance: TemplateModel): Boolean {
    val holders: List<TemplateHolder>? = filter {
        TemplateModel.isSame(instance, it.template)
    }
    // A null result from filter counts the same as an empty one, so the answer is false.
    return !(holders == null || holders.isEmpty())
}
