/*
 * Keeps a SharePosterDataSource and exposes screen state as a read-only StateFlow of ObjectBase
 * that starts as ObjectBase.ObjectImpl.
 */
package com.ralsavex.base.poster.viewmodel

import androidx.lifecycle.ViewModel
import app.poster.repo.SharePosterDataSource
import app.poster.base.ObjectBase
import com.meituan.robust.ChangeQuickRedirect
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SharePosterViewModel (
    private val repository: SharePosterDataSource):ViewModel() {

    /**
     * Private and mutable, so only this class can emit new state.
     */
    private val mutableState = MutableStateFlow<ObjectBase>(ObjectBase.ObjectImpl)

    /**
     * Observers get this read-only view and cannot write state themselves.
     */
    val sharedState = mutableState.asStateFlow()

    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
