/*
 * Selects how list updates are applied: at once, after a delay, by full replacement without
 * diffing, or by a synchronous diff.
 */
package app.list.adapter

import com.meituan.robust.ChangeQuickRedirect

/**
 * 增量更新策略枚举
 */
enum class DiffStrategy {
    /**
     * 立即执行差量更新
     */
    IMMEDIATELY,
    /**
     * 延迟执行差量更新
     */
    DELAY_LOADING,
    /**
     * 清空所有数据再添加数据，不做差量计算
     */
    CHANGE_ALL_NOT_DIFF,
    /**
     * 同步执行差量计算
     */
    SYNC_DIFF;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
