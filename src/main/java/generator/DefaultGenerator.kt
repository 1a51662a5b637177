package generator

import android.app.Activity

/**
 * 默认的生成策略
 */
class DefaultGenerator(
    val appCodeName: String,
    val appT: String,
) : Generator {

    override fun generate(activity: Activity?): String? {
        // Without an activity, the last path segment becomes "unsupported".
        val name = activity?.javaClass?.simpleName ?: "unsupported"
        return "app://${appCodeName}/${appT}/$name"
    }

}
