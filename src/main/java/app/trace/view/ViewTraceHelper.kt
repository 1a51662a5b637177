package app.trace.view

import android.view.View
import view.tracking.ViewSectionFinder

/** Joins a view to the trace: one without a section of its own takes its nearest parent's. */
object ViewTraceHelper {
    fun attach(view: View) {
        if (view.getTag(R.id.view_section_box) == null) {
            view.setTag(R.id.view_section_box, ViewSectionFinder.findSection(view.parent as? View))
        }
    }
}
