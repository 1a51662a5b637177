/*
 * Nests a Holder subclass, generic over a ViewBinding type, whose constructor passes the item view
 * and delegate up to Holder; its bind, detach and attach callbacks leave the view unchanged.
 */
package com.ralsavex.base.adapter.view

import android.view.View
import androidx.viewbinding.ViewBinding
import app.list.adapter.Model
import app.ui.placeholder.ModelDelegate

/**
 * 适用于通过[ViewBinding]形式进行绑定视图的代理者。
 */
class ViewBindingDelegate {

    /**
     * 继承自[Holder]的视图持有者。
     */
    class ViewBindingHolder<T : Model, VB : ViewBinding> protected constructor(itemView: View, delegate: ModelDelegate<T, *>) : Holder<T>(itemView, delegate) {

        override fun bind(model: T) {

        }

        override fun onDetach() {

        }

        override fun onAttach() {

        }
    }


}
