package app.ui.placeholder

import app.list.adapter.Model

/** A list row standing for the whole list's state (loading, empty, error) instead of data. */
open class PlaceholderState : Model()

class LoadingState private constructor() : PlaceholderState() {
    companion object {
        @JvmField
        val instance = LoadingState()
    }
}

class EmptyState private constructor() : PlaceholderState() {
    companion object {
        @JvmField
        val instance = EmptyState()
    }
}

class ErrorState private constructor() : PlaceholderState() {
    companion object {
        @JvmField
        val instance = ErrorState()
    }
}
