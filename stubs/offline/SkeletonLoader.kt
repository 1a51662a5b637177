// Stand-in for the offline-package library's skeleton loader (no registry serves the library): the
// stand-in's packages carry no skeleton pictures, so the view is hidden and the callback gets false.
package app.offline.core.skeleton.loader

import android.view.View
import android.widget.ImageView
import callback.ResultCallback

class SkeletonLoader(private val view: ImageView, private val url: String, private val callback: ResultCallback<Boolean>) : Runnable {
    override fun run() {
        view.visibility = View.GONE
        callback.onResult(false)
    }
}
