// Stand-in for the maker's slide-back page library (com.ralsavex.lib.slideback), not served by any
// registry: a FragmentActivity whose pages say whether they allow the swipe-back gesture.
package com.ralsavex.lib.slideback

import androidx.fragment.app.FragmentActivity

open class ZZSlideBackActivity : FragmentActivity() {
    /**
     * Whether this page may be closed by swiping from the left edge.
     */
    open fun needSlideBack(): Boolean = true
}
