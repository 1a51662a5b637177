package app.cache.callback

import lib.functions.UnaryFunc
import java.io.File

/**
 * Adapts a File-returning Kotlin lambda to the UnaryFunc interface.
 */
class FileFuncWrapper (private val function: (value: Any?) -> File) : UnaryFunc {
    override fun call(value: Any?): Any {
        return function(value)
    }
}
