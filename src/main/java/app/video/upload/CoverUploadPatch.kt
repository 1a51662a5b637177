/*
 * Holds a nullable ChangeQuickRedirect in a static field that Java sees as a plain field.
 */
package app.video.upload

import com.meituan.robust.ChangeQuickRedirect

object CoverUploadPatch {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
