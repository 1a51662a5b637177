package com.ralsavex.base.adapter.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.Model
import app.ui.placeholder.ModelDelegate
import java.util.Objects

/**
 * 由[ModelDelegate]创建的[RecyclerView.ViewHolder]
 *
 * 用于处理绑定元素，显影回收和隐藏元素。
 *
 * @param itemView 包含所有视图根容器的视图
 * @param delegate 元素的代理者
 */
abstract class Holder<T: Model>(itemView: View, delegate: ModelDelegate<T, *>): RecyclerView.ViewHolder(itemView) {

    /**
     * Throws NullPointerException at construction if delegate is null; it is only checked, not
     * kept, so subclasses hold their own reference.
     */
    init {
        // 元素的代理者不可为空
        Objects.requireNonNull(delegate)
    }

    /**
     * 绑定到UI上的数据
     *
     * @param model 对应的模型数据
     */
    abstract fun bind(model: T)

    /**
     * 当前视图脱离时候的处理
     */
    abstract fun onDetach()

    /**
     * 当前视图重新依附时候的处理
     */
    abstract fun onAttach()
}
