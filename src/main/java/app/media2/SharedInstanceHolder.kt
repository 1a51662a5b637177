/*
 * Declares an empty singleton object restricted to the library group.
 */
package app.media2

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object SharedInstanceHolder
