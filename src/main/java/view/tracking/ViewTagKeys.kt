package view.tracking

import app.trace.view.R

/** Tag keys of the trace data kept on views. */
object ViewTagKeys {
    @JvmField
    val view_section_box = R.id.view_section_box
}
