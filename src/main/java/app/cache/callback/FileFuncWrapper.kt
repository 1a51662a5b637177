/*
 * Adapts a File-returning lambda to RxJava's Func1, returning the File typed as Any.
 */
package app.cache.callback

import rx.functions.Func1
import java.io.File

class FileFuncWrapper (private val function: (value: Any?) -> File) : Func1<Any?, Any> {
    override fun call(value: Any?): Any {
        return function(value)
    }
}
