/*
 * Builds SharePosterViewModel for ViewModelProvider, giving it a SharePosterRepositoryImpl over a
 * SharePosterApi instance created by NetworkClientHolder. create first asks Robust's PatchProxy,
 * and when a patch reports the call as supported its result is returned in place of the normal
 * construction.
 */
package com.ralsavex.base.poster.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.call.NetworkClientHolder
import app.poster.api.SharePosterApi
import app.poster.repo.SharePosterRepositoryImpl
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.base.poster.viewmodel.SharePosterViewModel

class SharePosterViewModelFactory() : ViewModelProvider.Factory{

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val patchProxyResult =
            PatchProxy.proxy(
                arrayOf(modelClass), this, changeQuickRedirect, false, 1420, arrayOf<Class<*>>(
                    Class::class.java
                ), ViewModel::class.java
            )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as T
        }
        // modelClass is not checked, so every request gets a SharePosterViewModel cast to T.
        return SharePosterViewModel(
            SharePosterRepositoryImpl(NetworkClientHolder.create(SharePosterApi::class.java)),
        ) as T
    }

    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
