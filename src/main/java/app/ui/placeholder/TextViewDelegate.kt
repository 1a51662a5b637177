package app.ui.placeholder

import android.widget.TextView
import app.list.adapter.Model
import com.ralsavex.base.adapter.view.ViewDelegate

/** Fallback row for a model no delegate is registered for: a text view showing the model. */
class TextViewDelegate : ViewDelegate<Model, TextView>({ TextView(it.context) }) {

    override fun bind(view: TextView, model: Model) {
        view.text = model.toString()
    }
}
