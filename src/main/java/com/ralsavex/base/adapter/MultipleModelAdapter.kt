/*
 * Feeds a RecyclerView from the current list of a StateModelDiffer, choosing a view type from each
 * model's class and building holders through delegates, with a placeholder delegate and a text
 * delegate for models whose class has no registered view type. The adapter also listens for its
 * RecyclerView joining and leaving the window: it starts item show tracking on attach and stops it
 * on detach, so the tracker's listeners are registered only while the list is on screen. Starting
 * tracking also cancels any running state collection and, when a state flow exists, launches a new
 * collector on the main dispatcher that pushes each LoadResult into the differ. Most methods first
 * ask PatchProxy whether it handles the call; if it does, its result is returned and the body is
 * skipped.
 */
package com.ralsavex.base.adapter

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.ActionHandler
import app.list.adapter.DefaultActionHandler
import app.list.adapter.DiffStrategy
import app.list.adapter.LoadResult
import app.list.adapter.Model
import app.list.adapter.ShowTrackerFactory
import app.ui.placeholder.ModelDelegate
import app.ui.placeholder.PlaceholderDelegate
import app.ui.placeholder.PlaceholderState
import app.ui.placeholder.TextViewDelegate
import app.session.AppCoroutineScope
import app.list.base.adapter.util.findActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.base.adapter.exposure.ItemShowTracker
import com.ralsavex.base.adapter.view.Holder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.Lazy
import kotlin.lazy
import kotlin.reflect.KClass

class MultipleModelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnAttachStateChangeListener {

    companion object {
        /**
         * Passed as the redirect to every PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        // View types used for models without a registered delegate
        private const val PLACEHOLDER_VIEW_TYPE = Int.MAX_VALUE
        /**
         * One below PLACEHOLDER_VIEW_TYPE. getItemViewType returns a registered view type first,
         * so these two reserved values are used only for unmapped classes. A registered type equal
         * to either value would be built by the placeholder or text delegate in onCreateViewHolder
         * rather than by its own factory.
         */
        private const val FALLBACK_VIEW_TYPE = 2147483646
    }

    /**
     * Only this class writes it. It is set in onAttachedToRecyclerView and cleared in
     * onDetachedFromRecyclerView.
     */
    var recyclerView: RecyclerView? = null
        private set

    /**
     * Holds the current state collection. startItemShowTracking replaces it and
     * stopItemShowTracking cancels it.
     */
    private var collectJob: Job? = null

    /**
     * This is an app-wide scope that is not tied to the view, so collection ends only when
     * collectJob is cancelled.
     */
    private val scope: CoroutineScope = AppCoroutineScope.instance

    private val stateViewModel: MultipleStateViewModel? = null
    private val actionHandler: ActionHandler = DefaultActionHandler
    /**
     * The differ's currentList is the single source for getItemCount, getItemViewType and
     * onBindViewHolder. AdapterListUpdateCallback(this) turns its list changes into notify calls
     * on this adapter.
     */
    val differ = StateModelDiffer(scope, AdapterListUpdateCallback(this), DiffStrategy.IMMEDIATELY)
    /**
     * Built on the first read of itemShowTracker, using a factory that is given this adapter.
     */
    private val trackerLazy: Lazy<ItemShowTracker> = lazy(ShowTrackerFactory(this))

    /**
     * Keyed by the exact runtime class (item::class), so a subclass of a registered model does not
     * match its parent's entry.
     */
    private val viewTypeByModelClass = mutableMapOf<KClass<out Model>, Int>()

    /**
     * Keyed by view type and read only in onCreateViewHolder.
     */
    private val holderFactories = SparseArray<ModelDelegate<out Model, *>>()

    val itemShowTracker: ItemShowTracker
        get() {
            val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 134, arrayOf<Class<*>?>(), ItemShowTracker::class.java)
            if (result.isSupported) {
                return result.result as ItemShowTracker
            }
            return trackerLazy.value
        }

    fun startItemShowTracking(recyclerView: RecyclerView, owner: LifecycleOwner?) {
        if (PatchProxy.proxy(arrayOf<Any?>(recyclerView, owner), this, changeQuickRedirect, false, 140, arrayOf<Class<*>?>(RecyclerView::class.java, LifecycleOwner::class.java), Void.TYPE).isSupported) {
            return
        }
        // Cancels any earlier collection, so that a repeated start, such as a second window
        // attach, does not leave two collectors writing into the same differ.
        collectJob?.run { if (isActive) collectJob?.cancel() }

        val dataFlow = stateViewModel?.state
        if (dataFlow != null) {
            // Main.immediate skips the re-dispatch when the call is already on the main thread,
            // and it keeps submitState on the main thread that adapter updates require.
            collectJob = scope.launch(Dispatchers.Main.immediate) {
                collectState(owner, dataFlow)
            }
        }

        // Bind the exposure tracker to this RecyclerView if it is not bound yet
        val tracker = itemShowTracker
        // The binding below runs only when PatchProxy does not handle the tracker call.
        if (!PatchProxy.proxy(arrayOf<Any?>(recyclerView), tracker, ItemShowTracker.changeQuickRedirect, false, 264, arrayOf<Class<*>?>(RecyclerView::class.java), Void.TYPE).isSupported) {
            val current = tracker.recyclerView
            // Binds only when the tracker has no RecyclerView yet. A tracker already bound
            // elsewhere is left untouched.
            if (current !== recyclerView && current == null) {
                val adapter = recyclerView.adapter
                if (adapter != null) {
                    tracker.recyclerView = recyclerView
                    // One flag per item at bind time. For example, an adapter holding 20 items
                    // gets 20 false flags.
                    tracker.shownFlags = BooleanArray(adapter.itemCount)
                    adapter.registerAdapterDataObserver(tracker.dataObserver)
                    recyclerView.addOnChildAttachStateChangeListener(tracker.itemAttachStateChangeListener)
                    recyclerView.addOnAttachStateChangeListener(tracker.exposureHelper)
                    // The attach listener added just above fires only on later attach events, so a
                    // view that is already attached needs attach() called now.
                    if (recyclerView.isAttachedToWindow) {
                        tracker.attach()
                    }
                }
            }
        }
    }

    fun stopItemShowTracking() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 141, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        // Cancels collection even when the tracker is not bound.
        collectJob?.cancel()

        // Unbind the exposure tracker from its RecyclerView
        val tracker = itemShowTracker
        if (!PatchProxy.proxy(arrayOf<Any?>(), tracker, ItemShowTracker.changeQuickRedirect, false, 265, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            val attached = tracker.recyclerView
            if (attached != null) {
                attached.removeOnChildAttachStateChangeListener(tracker.itemAttachStateChangeListener)
                attached.removeOnAttachStateChangeListener(tracker.exposureHelper)
                // Mirrors the start path: detach() runs only when the view is still attached,
                // matching the attach() call made for an attached view.
                if (attached.isAttachedToWindow) {
                    tracker.detach()
                }
                attached.adapter?.unregisterAdapterDataObserver(tracker.dataObserver)
                // Clearing the field lets a later startItemShowTracking bind again, because
                // binding requires a null recyclerView.
                tracker.recyclerView = null
            }
        }
    }

    /**
     * With no owner, the flow is collected until collectJob is cancelled. With an owner,
     * repeatOnLifecycle collects only while the owner is at least STARTED; it cancels on stop,
     * restarts from a fresh collect on the next start, and returns once the owner is destroyed.
     */
    private suspend fun collectState(owner: LifecycleOwner?, dataFlow: Flow<LoadResult<List<Model>>>) {
        if (owner == null) {
            dataFlow.collect(StateEmitter(this@MultipleModelAdapter))
        } else {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                dataFlow.collect(LifecycleStateEmitter(this@MultipleModelAdapter))
            }
        }
    }

    override fun getItemCount(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 148, arrayOf<Class<*>?>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        return differ.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(position), this, changeQuickRedirect, false, 149, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // The position must lie within currentList, and the lookup uses the item's runtime class.
        val item = differ.currentList[position]
        val viewType = viewTypeByModelClass[item::class]
        if (viewType != null) {
            return viewType
        }
        return when(item){
            is PlaceholderState -> PLACEHOLDER_VIEW_TYPE
            else -> FALLBACK_VIEW_TYPE
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (PatchProxy.proxy(arrayOf<Any?>(recyclerView), this, changeQuickRedirect, false, 136, arrayOf<Class<*>?>(RecyclerView::class.java), Void.TYPE).isSupported) {
            return
        }
        // If the view is not in a window yet, tracking starts later in
        // onViewAttachedToWindow(View), through the listener registered next.
        if (recyclerView.isAttachedToWindow) {
            startItemShowTracking(recyclerView, recyclerView.findActivity())
        }
        recyclerView.addOnAttachStateChangeListener(this)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        if (PatchProxy.proxy(arrayOf<Any?>(recyclerView), this, changeQuickRedirect, false, 137, arrayOf<Class<*>?>(RecyclerView::class.java), Void.TYPE).isSupported) {
            return
        }
        // The listener is removed before stopping, so later window events cannot restart tracking
        // for a RecyclerView this adapter has left.
        recyclerView.removeOnAttachStateChangeListener(this)
        this.recyclerView = null
        stopItemShowTracking()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this, changeQuickRedirect, false, 153, arrayOf<Class<*>?>(RecyclerView.ViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Assumes that every holder passed in came from onCreateViewHolder, whose delegates return
        // Holder instances.
        @Suppress("UNCHECKED_CAST")
        val itemHolder = holder as Holder<Model>
        if (!PatchProxy.proxy(arrayOf<Any?>(itemHolder, position), this, changeQuickRedirect, false, 147, arrayOf<Class<*>?>(Holder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            itemHolder.bind(differ.currentList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val result = PatchProxy.proxy(arrayOf<Any?>(parent, viewType), this, changeQuickRedirect, false, 152, arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType), RecyclerView.ViewHolder::class.java)
        if (result.isSupported) {
            return result.result as RecyclerView.ViewHolder
        }
        val holderResult = PatchProxy.proxy(arrayOf<Any?>(parent, viewType), this, changeQuickRedirect, false, 146, arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType), Holder::class.java)
        if (holderResult.isSupported) {
            return holderResult.result as Holder<*>
        }
        // A view type with no factory in holderFactories leads to a NullPointerException.
        val delegate = when(viewType) {
            PLACEHOLDER_VIEW_TYPE -> PlaceholderDelegate()
            FALLBACK_VIEW_TYPE -> TextViewDelegate()
            else -> holderFactories.get(viewType)
        } ?: throw NullPointerException()

        // Each new holder's delegate is given this adapter's action handler before the holder is
        // created.
        delegate.actionHandler = actionHandler
        return delegate.createHolder(parent)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder), this, changeQuickRedirect, false, 151, arrayOf<Class<*>?>(RecyclerView.ViewHolder::class.java), Void.TYPE).isSupported) {
            return
        }
        val itemHolder = holder as Holder<*>
        if (!PatchProxy.proxy(arrayOf<Any?>(itemHolder), this, changeQuickRedirect, false, 143, arrayOf<Class<*>?>(Holder::class.java), Void.TYPE).isSupported) {
            // Forwards the window attach of each item view to its holder.
            itemHolder.onAttach()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder), this, changeQuickRedirect, false, 150, arrayOf<Class<*>?>(RecyclerView.ViewHolder::class.java), Void.TYPE).isSupported) {
            return
        }
        val itemHolder = holder as Holder<*>
        if (!PatchProxy.proxy(arrayOf<Any?>(itemHolder), this, changeQuickRedirect, false, 142, arrayOf<Class<*>?>(Holder::class.java), Void.TYPE).isSupported) {
            itemHolder.onDetach()
        }
    }

    /**
     * This overload is the View.OnAttachStateChangeListener callback for the RecyclerView itself
     * and is not the per-holder overload above. The cast holds because this listener is registered
     * only on a RecyclerView in onAttachedToRecyclerView.
     */
    override fun onViewAttachedToWindow(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 138, arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        startItemShowTracking(view as RecyclerView, view.findActivity())
    }

    override fun onViewDetachedFromWindow(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 139, arrayOf<Class<*>?>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Leaving the window stops tracking and collection. A later attach starts them again.
        stopItemShowTracking()
    }

    /**
     * Used when there is no lifecycle owner. It passes each emitted LoadResult straight to
     * differ.submitState.
     */
    private class StateEmitter(private val adapter: MultipleModelAdapter) : FlowCollector<LoadResult<List<Model>>> {

        override suspend fun emit(value: LoadResult<List<Model>>) {
            adapter.differ.submitState(value)
        }
    }

    /**
     * Used inside repeatOnLifecycle. It has the same forwarding to differ.submitState as
     * StateEmitter.
     */
    private class LifecycleStateEmitter(private val adapter: MultipleModelAdapter) : FlowCollector<LoadResult<List<Model>>> {

        override suspend fun emit(value: LoadResult<List<Model>>) {
            adapter.differ.submitState(value)
        }
    }

}
