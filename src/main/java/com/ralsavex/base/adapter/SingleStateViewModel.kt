/*
 * Base view model for a screen showing one model of type T, with an untyped event flow and an
 * empty handle for subclasses to override.
 */
package com.ralsavex.base.adapter

import androidx.lifecycle.ViewModel

import app.list.adapter.Action
import app.list.adapter.ActionHandler
import app.list.adapter.LoadResult
import app.list.adapter.Model

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

open class SingleStateViewModel<T : Model> : ViewModel(), ActionHandler {

    override fun handle(action: Action) {
    }

    public val events = MutableSharedFlow<Any>()
    /**
     * The out projection lets callers read value as LoadResult<T>, but a value cannot be assigned
     * through this declared type.
     */
    public val state: MutableStateFlow<out LoadResult<T>> = MutableStateFlow(LoadResult.LoadingResult)
}
