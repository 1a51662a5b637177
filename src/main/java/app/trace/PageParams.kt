package app.trace

/** The trace parameters a page carries: its query, sub-page id, extras and those of its referrer. */
class PageParams {
    var pageQuery: String? = null
    var subpageId: String? = null
    var refPageQuery: String? = null
    var refSubpageId: String? = null
    var extraParams: Map<String, String?>? = null
}
