package app.ui.placeholder

import android.widget.TextView
import app.placeholder.PlaceHolderDefaults
import com.ralsavex.base.adapter.view.ViewDelegate

/** Shows a placeholder row: the loading, empty or error text of the app's placeholders. */
class PlaceholderDelegate : ViewDelegate<PlaceholderState, TextView>({ TextView(it.context) }) {

    override fun bind(view: TextView, model: PlaceholderState) {
        view.text = when (model) {
            is LoadingState -> PlaceHolderDefaults.loadingText
            is EmptyState -> PlaceHolderDefaults.emptyText
            is ErrorState -> PlaceHolderDefaults.errorText
            else -> null
        }
    }
}
