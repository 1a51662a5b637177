package app.trace

/** The trace section a view belongs to, kept in the view's `view_section_box` tag. */
class SectionRecord
