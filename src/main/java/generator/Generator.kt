package generator

import android.app.Activity

/**
 * 用于生成Referer
 */
interface Generator {

    /**
     * @return 生成的Referer，可为null
     */
    fun generate(activity: Activity?): String?

}
