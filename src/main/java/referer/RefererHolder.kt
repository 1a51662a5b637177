/*
 * Carries the application and the two parameters that the bootstrap hands to init.
 */
package referer

import android.app.Application

/**
 * 存放参数
 */
object RefererHolder {

    class Builder(
        val application: Application,
        val appCodeName: String,
        val appT: String
    )

}
