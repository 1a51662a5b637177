package app.cache.callback

import lib.functions.UnaryFunc
import java.io.File

/**
 * Same adaptation as FileFuncWrapper, but the lambda is a public property.
 */
class FileFuncWrapper2(val function: (Any?) -> File): UnaryFunc{
    override fun call(t1: Any?): Any {
        return function(t1)
    }
}
