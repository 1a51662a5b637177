package app.trace.zpm.filter

/** Page ids whose page-show log is not sent. */
class PageFilter {
    val filteredPages: MutableMap<String, Boolean> = HashMap()
}
