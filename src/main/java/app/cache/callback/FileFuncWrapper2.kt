/*
 * Adapts a File-returning lambda, kept in a public property, to RxJava's Func1.
 */
package app.cache.callback

import rx.functions.Func1
import java.io.File

class FileFuncWrapper2(val function: (Any?) -> File): Func1<Any?, Any>{
    override fun call(t1: Any?): Any {
        return function(t1)
    }
}
