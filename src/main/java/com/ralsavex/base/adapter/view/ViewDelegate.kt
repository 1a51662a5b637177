/*
 * Adapts a view-building lambda to ModelDelegate. createHolder builds the view, lets onViewCreated
 * set it up, and wraps it in a ViewHolder. That holder sends bind, detach and attach back to this
 * delegate's bind, onRecycle and onHide, passing the same view instance each time.
 */
package com.ralsavex.base.adapter.view

import android.view.View
import android.view.ViewGroup
import app.list.adapter.Model
import app.ui.placeholder.ModelDelegate

/**
 * 用承载[View]定义视图的代理者/适配器。
 *
 * 通过[createView]创建视图，是对[ModelDelegate]的简单包装。
 */
open class ViewDelegate<T : Model, V : View>(

    /**
     * 创建[View]用的方法
     */
    private val createView: (parent: ViewGroup) -> V

) : ModelDelegate<T, V>() {

    /**
     * @inheritDoc
     *
     * 使用[createView]生成的[View]对象放入[ViewHolder]内处理，并且完成[onViewCreated]的处理能力。
     */
    final override fun createHolder(parent: ViewGroup): Holder<T> {
        val view = createView.invoke(parent)
        // Runs once per created view, before the holder exists and so before any bind, so one-time
        // setup belongs there rather than in bind.
        onViewCreated(view)
        return ViewHolder(view, this)

    }

    /**
     * 处理[View]的视图的能力，隐藏/回收/绑定。
     * 对于[Holder]的是实现类进行简单的实现以及声明。
     */
    class ViewHolder<T : Model, V : View>(

        /**
         * 绑定的视图
         */
        private val view: V,

        /**
         * 绑定的[ViewDelegate]
         */
        private val viewDelegate: ViewDelegate<T, V>

    ) : Holder<T>(view, viewDelegate) {

        /**
         * 绑定到UI上的数据
         *
         * 完成上一步处理后，进行数据绑定到UI中。印证为[ViewDelegate.bind]
         * @param model 对应的模型数据
         */
        override fun bind(model: T) {
            viewDelegate.bind(view, model)

        }

        /**
         * @inheritDoc
         *
         * - 回收，用于把当前对象使用的临时数据删掉，回归初始视图。
         */
        override fun onDetach() {
            // Detachment maps to onRecycle, so temporary state set during bind should be reset
            // there before the holder is reused for another model.
            viewDelegate.onRecycle(view)
        }

        /**
         * @inheritDoc
         *
         * - 交由[ViewDelegate.onHide]处理。
         */
        override fun onAttach() {
            // Reattachment goes to the delegate's onHide with the same view instance that
            // createHolder built.
            viewDelegate.onHide(view)
        }

    }
}
