/*
 * Base view model for a list screen: state starts at LoadingResult and holds a list of Model,
 * events carries untyped values, and handle and onCleared do nothing here, so subclasses supply
 * any behaviour.
 */
package com.ralsavex.base.adapter

import androidx.lifecycle.ViewModel

import app.list.adapter.Action
import app.list.adapter.ActionHandler
import app.list.adapter.LoadResult
import app.list.adapter.Model
import app.list.adapter.ModelMarker

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

open class MultipleStateViewModel : ViewModel(), ModelMarker, ActionHandler {
    override fun handle(action: Action) {
    }

    public override fun onCleared() {
    }

    public val events = MutableSharedFlow<Any>()
    public val state = MutableStateFlow<LoadResult<List<Model>>>(LoadResult.LoadingResult)
}
