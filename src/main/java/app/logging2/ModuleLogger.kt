package app.logging2

import android.util.Log
import app.boot.BootManager
import app.startup.task.BootException

internal object ModuleLogger {

    // callers that hold the logger as an instance
    val instance: ModuleLogger get() = this

    fun require(message: String) = requireMessage(message)

    // 只校验参数，不做任何处理
    fun requireMessage( message: String) {
    }

    // error
    // 当 debug 时，throw exception
    fun error( message: String, throwable: Throwable? = null) {
        // When debug, this always throws BootException, with throwable as its cause if given;
        // Log.e is reached only otherwise.
        if (BootManager.isDebug()) {
            throwable?.also { throw BootException(message, it) } ?: throw BootException(message)
        }

        Log.e("ModuleCore", message, throwable)
    }

}
