package app.ui.placeholder

import android.view.ViewGroup
import app.list.adapter.ActionHandler
import app.list.adapter.Model
import com.ralsavex.base.adapter.view.Holder

/**
 * Makes the view holders of one model type for the multi-model list adapter and binds the model
 * to the view [V]; the adapter hands it its [actionHandler] before it creates a holder.
 */
abstract class ModelDelegate<T : Model, V> {

    var actionHandler: ActionHandler? = null

    abstract fun createHolder(parent: ViewGroup): Holder<T>

    /** Once per created view, before any bind. */
    open fun onViewCreated(view: V) {
    }

    /** Shows [model] in [view]. */
    open fun bind(view: V, model: T) {
    }

    /** Clears what a bind left in [view] when it leaves the window. */
    open fun onRecycle(view: V) {
    }

    /** Called when [view] is attached to the window again. */
    open fun onHide(view: V) {
    }
}
