/*
 * Converts a dp value to whole pixels. It tries three PatchProxy redirects in turn, then scales by
 * adapterDensity when the adaptation library is present, or else by the system density, and rounds
 * the result.
 */
package app.res.dimen2

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null
fun Float.dpToPx(): Int {
    val patch = PatchProxy.proxy(
        arrayOf(this),
        null,
        changeQuickRedirect,
        true,
        5361,
        arrayOf(Float::class.java),
        Int::class.java
    )
    if (patch.isSupported) return patch.result as Int
    // This redirect on RedirectHolder runs only when the whole-function redirect declines, and it
    // can return the final integer directly.
    val roundPatch = PatchProxy.proxy(
        arrayOf(this),
        null,
        RedirectHolder.changeQuickRedirect,
        true,
        5372,
        arrayOf(Float::class.java),
        Int::class.java
    )
    if (roundPatch.isSupported) return roundPatch.result as Int
    val scalePatch = PatchProxy.proxy(
        arrayOf(this),
        null,
        RedirectHolder.changeQuickRedirect,
        true,
        5371,
        arrayOf(Float::class.java),
        Float::class.java
    )
    val px = if (scalePatch.isSupported) {
        scalePatch.result as Float
    } else {
        val densityPatch = PatchProxy.proxy(
            arrayOf<Any>(),
            null,
            RedirectHolder.changeQuickRedirect,
            true,
            5383,
            arrayOf<Class<*>>(),
            Float::class.java
        )
        val density = if (densityPatch.isSupported) {
            densityPatch.result as Float
        } else if (DensityState.isLibraryPresent) {
            DensityCalculator.adapterDensity
        } else {
            DensityCalculator.originDensity
        }
        this * density
    }
    // Round half away from zero; a non-zero value never collapses to 0 px
    val rounded = (if (px >= 0f) px + 0.5f else px - 0.5f).toInt()
    // For example, 1.5 dp at density 2.88 gives 4.32 px and rounds to 4; 0.1 dp gives 0.288 px,
    // rounds to 0 and is forced up to 1, while -0.1 dp gives -1.
    return when {
        rounded != 0 -> rounded
        px == 0f -> 0
        px > 0f -> 1
        else -> -1
    }
}
