package app.trace

/** The referring page of the next page shown, with the values it replaced kept in [backup]. */
class RefParams {
    var refPageId: String? = null
    var refPageQuery: String? = null
    var refSubpageId: String? = null
    var backup: RefParams? = null
}
