/*
 * Converts LoadResult states into model lists and applies them to a ListUpdateCallback, keeping
 * currentList in step with what the callback was told. Every state is mapped to a one-item
 * placeholder list (EmptyState, ErrorState or LoadingState) or to the success data, and routed to
 * submitListInternal by the Differ picked at construction. submitListInternal handles identical,
 * empty-new and empty-old lists at once, and otherwise runs DiffUtil in a coroutine before
 * switching to the main thread. Each submission bumps maxScheduledGeneration, so an async diff is
 * applied only if no later submission happened. DelayedDiffer adds 350 ms throttling on top of
 * this.
 */
package com.ralsavex.base.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.list.adapter.DiffStrategy
import app.list.adapter.LoadResult
import app.list.adapter.LoadResult.EmptyResult
import app.list.adapter.LoadResult.ErrorResult
import app.list.adapter.LoadResult.LoadingResult
import app.list.adapter.LoadResult.SuccessResult
import app.list.adapter.Model
import app.ui.placeholder.EmptyState
import app.ui.placeholder.ErrorState
import app.ui.placeholder.LoadingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger

/**
 * 状态差异处理器
 * 处理列表状态 (加载中、错误、空状态、成功) 的差异更新。
 * 功能：
 * 1. 异步计算列表差异 (Diff)
 * 2. 分发更新事件到 ListUpdateCallback
 * 3. 更新 currentList
 */
class StateModelDiffer(coroutineScope: CoroutineScope, updateCallback: ListUpdateCallback, stateChangePolicy: DiffStrategy) {
    val coroutineScope: CoroutineScope = coroutineScope
    val updateCallback: ListUpdateCallback = updateCallback

    var currentList: List<Model> = emptyList()

    /**
     * Incremented once per submitListInternal call; an async diff carries the value it got and is
     * dropped if the counter has moved on by the time it finishes.
     */
    var maxScheduledGeneration: AtomicInteger = AtomicInteger(0) // 最大的调度代数，用于丢弃旧任务

    /**
     * Chosen once per instance, so the strategy cannot change after construction.
     */
    val differ: Differ = when (stateChangePolicy) {
        DiffStrategy.IMMEDIATELY -> ImmediateDiffer()//立即提交
        DiffStrategy.DELAY_LOADING -> DelayedDiffer()
        DiffStrategy.CHANGE_ALL_NOT_DIFF -> ClearDiffer()
        DiffStrategy.SYNC_DIFF -> SyncDiffer()
    }

    interface Differ {
        fun submit(state: LoadResult<List<Model>>, onComplete: (() -> Unit)? = null)
    }

    fun submitState(state: LoadResult<List<Model>>, onComplete: (() -> Unit)? = null) {
        differ.submit(state, onComplete)
    }

    /**
     * Maps the state and submits with checkDiff left true, so the diff runs on
     * Dispatchers.Default.
     */
    inner class ImmediateDiffer : Differ {
        override fun submit(state: LoadResult<List<Model>>, onComplete: (() -> Unit)?) {
            val next = when (state) {
                EmptyResult -> listOf(EmptyState.instance)
                ErrorResult -> listOf(ErrorState.instance)
                LoadingResult -> listOf(LoadingState.instance)
                is SuccessResult -> state.data
            }
            submitListInternal(
                list = next,
                onComplete = onComplete
            )
        }
    }

    inner class DelayedDiffer : Differ {
        /**
         * -1 marks that nothing has been submitted yet; the other values are
         * System.currentTimeMillis readings.
         */
        var lastSubmitTime = -1L
        private var submitJob: Job? = null
        private var pendingJob: Job? = null


        override fun submit(state: LoadResult<List<Model>>, onComplete: (() -> Unit)?) {
            when (state) {
                EmptyResult -> submitThrottled(
                    listOf(EmptyState.instance), onComplete)

                ErrorResult -> submitThrottled(listOf(ErrorState.instance), onComplete)
                LoadingResult -> submitLoadingThrottled(
                    LoadingState.instance, onComplete
                )

                is SuccessResult -> submitThrottled(list = state.data, onComplete)
            }
        }

        /**
         * Ignores the call while an earlier loading job is active. It shows loading at once on the
         * first call or when 700 ms have passed; otherwise it waits 350 ms. For example, with a
         * last submit 200 ms ago, 200 < 700, so it delays 350 ms and submits with checkDiff false.
         */
        fun submitLoadingThrottled(
            list: LoadingState, onComplete: (() -> Unit)?
        ) {
            if (pendingJob?.isActive == true) {
                return
            }
            // Cancels a queued data submission so that it cannot land after the loading
            // placeholder.
            submitJob?.cancel()
            pendingJob = coroutineScope.launch {
                var checkDiff = false
                if (lastSubmitTime == -1L || (System.currentTimeMillis() - lastSubmitTime >= 2 * 350L)) {
                    //第一次时，直接loading上位
                    checkDiff = true
                } else {
                    delay(350L)
                }
                lastSubmitTime = System.currentTimeMillis()
                submitListInternal(
                    list = listOf(list),
                    onComplete = onComplete,
                    checkDiff = checkDiff
                )
            }
        }

        /**
         * Cancels any queued loading placeholder first, so the data it is about to submit is not
         * replaced by loading.
         */
        private fun submitThrottled(
            list: List<Model>?, onComplete: (() -> Unit)?
        ) {
            pendingJob?.cancel()
            val timeInterval = System.currentTimeMillis() - lastSubmitTime
            // On the first call, lastSubmitTime is -1, so the interval is huge and the list is
            // submitted at once. For example, with 100 ms since the last submit, the code takes
            // the delayed branch and waits 250 ms.
            if (timeInterval >= 350L) {
                lastSubmitTime = System.currentTimeMillis()
                submitListInternal(
                    list = list,
                    onComplete = onComplete
                )
            } else {
                // Only the most recent list queued within one window survives; earlier queued
                // lists are dropped without running their onComplete.
                submitJob?.cancel()
                submitJob = coroutineScope.launch {
                    delay(350L - timeInterval)
                    lastSubmitTime = System.currentTimeMillis()
                    submitListInternal(
                        list = list,
                        onComplete = onComplete
                    )
                }
            }
        }
    }

    inner class ClearDiffer : Differ {
        override fun submit(state: LoadResult<List<Model>>, onComplete: (() -> Unit)?) {
            // Clearing first emits onRemoved for every old row and makes currentList empty. The
            // next call then always takes the insert fast path: a full remove plus insert with no
            // item-level diff. It also bumps the generation, so older async diffs are discarded.
            submitListInternal(list = emptyList())
            val next = when (state) {
                EmptyResult -> listOf(EmptyState.instance)
                ErrorResult -> listOf(ErrorState.instance)
                LoadingResult -> listOf(LoadingState.instance)
                is SuccessResult -> state.data
            }
            submitListInternal(
                list = next,
                onComplete = onComplete
            )
        }
    }

    inner class SyncDiffer : Differ {
        override fun submit(state: LoadResult<List<Model>>, onComplete: (() -> Unit)?) {
            val next = when (state) {
                EmptyResult -> listOf(EmptyState.instance)
                ErrorResult -> listOf(ErrorState.instance)
                LoadingResult -> listOf(LoadingState.instance)
                is SuccessResult -> state.data
            }
            // checkDiff false still runs DiffUtil, but on Dispatchers.Main.immediate instead of a
            // background thread.
            submitListInternal(list = next, onComplete = onComplete, checkDiff = false)
        }
    }

    /**
     * Applies a new list with the cheapest route available. onComplete runs only once the list is
     * actually applied, and never for a diff that a later call makes stale.
     */
    internal fun submitListInternal(
        list: List<Model>?,
        onComplete: (() -> Unit)? = null,
        checkDiff: Boolean = true,
    ) {

        // incrementAndGet
        val generation = maxScheduledGeneration.incrementAndGet()

        // Reference check only; an equal but distinct list still goes through the diff.
        if (list === currentList) {
            // nothing to do
            onComplete?.invoke()
            return
        }

        // fast simple remove all
        // 如果新列表为空，直接清空
        if (list!!.isEmpty()) {
            // If currentList was already empty, this reports onRemoved(0, 0).
            val countRemoved = currentList.size
            currentList = list
            updateCallback.onRemoved(0, countRemoved)
            onComplete?.invoke()
            return
        }

        // fast simple first insert
        // 如果旧列表为空，直接插入
        if (currentList.isEmpty()) {
            currentList = list
            updateCallback.onInserted(0, list.size)
            onComplete?.invoke()
            return
        }

        // 捕获当前的旧列表用于 Diff
        val oldList = currentList


        // A diff on Main.immediate can run without a thread hop when the caller is already on the
        // main thread.
        val dispatcher = if (checkDiff) Dispatchers.Default else Dispatchers.Main.immediate
        coroutineScope.launch(dispatcher) {
            // 如果启用了 Diff (checkDiff = true)，则在后台线程计算差异
            val result = DiffUtil.calculateDiff(object :
                DiffUtil.Callback() {

                override fun getOldListSize(): Int {
                    return oldList.size
                }

                override fun getNewListSize(): Int {
                    return list.size
                }

                // 判断是否是同一个 Item，类型和 ID 相同类型判断
                override fun areItemsTheSame(
                    oldItemPosition: Int, newItemPosition: Int
                ): Boolean {
                    val oldItem = oldList[oldItemPosition]
                    val newItem = list[newItemPosition]
                    // Items match when they have the same Kotlin class and equal value, so moves
                    // and changes are detected per identity.
                    return oldItem::class == newItem::class && oldItem.value == newItem.value
                }

                // 判断内容是否相同
                override fun areContentsTheSame(
                    oldItemPosition: Int, newItemPosition: Int
                ): Boolean {
                    // Uses equals, so a data class model that differs in any property is reported
                    // as changed.
                    return oldList[oldItemPosition] == list[newItemPosition]
                }


            })

            // switch to main thread
            withContext(Dispatchers.Main.immediate) {
                // A stale result is discarded here, leaving currentList and the callback as the
                // newer submission set them.
                if (maxScheduledGeneration.get() == generation) {
                    currentList = list
                    result.dispatchUpdatesTo(updateCallback)
                    onComplete?.invoke()
                }
            }
        }
    }


}
