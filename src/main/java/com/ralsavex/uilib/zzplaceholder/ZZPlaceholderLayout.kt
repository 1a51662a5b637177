/*
 * Shows a placeholder for each non-success state (loading, error, failure, empty), drawing a
 * Lottie animation, two texts and up to two buttons from a per-state model map. A state change
 * reaches onStateChanged, which, once the placeholder view is inflated, shows the root and calls
 * setView. setView hides every child, shows only the parts the model fills in, and then calls
 * refreshLayout. refreshLayout picks a vertical position, either set by hand or derived from
 * measured heights, and rewrites the container's constraints only when that position differs from
 * the last one applied. A layout-change listener, registered only while the view is attached,
 * reruns refreshLayout so the AUTO choice follows real sizes.
 */
package com.ralsavex.uilib.zzplaceholder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import app.service.ServiceLocator
import app.placeholder.PlaceHolderModel
import app.placeholder.PlaceHolderPosition
import app.placeholder.PlaceHolderStateModels
import app.lib.ui.placeholder.R
import app.placeholder.updateConstraints as applyConstraint
import app.placeholder.clearVerticalConstraints
import com.ralsavex.uilib.zzplaceholder.databinding.LayoutZzPlaceHolderBinding

class ZZPlaceholderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IPlaceHolderLayout(context, attrs, defStyleAttr), View.OnLayoutChangeListener {
    /**
     * Assigned in onPlaceHolderViewCreated; the code below reads it only after checking
     * placeHolderInflated, since reading a lateinit before assignment throws.
     */
    lateinit var viewBinding: LayoutZzPlaceHolderBinding

    override fun getLayoutId(): Int {
        return R.layout.layout_zz_place_holder
    }

    override fun onPlaceHolderViewCreated(rootView: View) {
        viewBinding = LayoutZzPlaceHolderBinding.bind(rootView)
    }

    /**
     * LOADING has only an animation, while ERROR, FAILURE and EMPTY also carry a description.
     * SUCCESS has no entry, so setView draws nothing for it. The entries are mutable, and
     * updateStateText writes into them.
     */
    var placeholderModel: PlaceHolderStateModels =
        PlaceHolderStateModels(
            mutableMapOf(
                Pair(
                    IPlaceHolderLayout.PlaceHolderState.LOADING,
                    PlaceHolderModel(type = R.raw.loading_placeholder)
                ),
                Pair(
                    IPlaceHolderLayout.PlaceHolderState.ERROR,
                    PlaceHolderModel(
                        type = R.raw.network_not_available,
                        description = ServiceLocator.resourceProvider.getStringById(R.string.zz_place_holder_error_data)
                    )
                ),
                Pair(
                    IPlaceHolderLayout.PlaceHolderState.FAILURE,
                    PlaceHolderModel(
                        type = R.raw.data_empty,
                        description = ServiceLocator.resourceProvider.getStringById(R.string.zz_place_holder_empty_data)
                    )
                ),
                Pair(
                    IPlaceHolderLayout.PlaceHolderState.EMPTY,
                    PlaceHolderModel(
                        type = R.raw.content_empty,
                        description = ServiceLocator.resourceProvider.getStringById(R.string.zz_place_holder_empty_data)
                    )
                )
            )
        )
        set(value) {
            field = value
            // Replacing the whole model set redraws the current state at once, subject to the same
            // checks as any other state change.
            onStateChanged(state)
        }

    /***
     * 支持手动设置
     */
    var placeMode: PlaceHolderPosition = PlaceHolderPosition.AUTO
        set(value) {
            field = value
            // A manual mode still passes through refreshLayout's checks, so it has no effect while
            // LOADING is shown or if it equals lastPlaceMode.
            refreshLayout()
        }


    init {
        // Applies the default color only when no background is already set, for example from XML
        // attributes.
        if (background == null) {
            setPlaceHolderBackgroundColor(ServiceLocator.resourceProvider.getColorById(R.color.zzWhiteColorForBackground))
        }
    }


    override fun onStateChanged(placeHolderState: IPlaceHolderLayout.PlaceHolderState?) {
        // This method does nothing for null, for SUCCESS, or before the placeholder view is
        // inflated.
        if(placeHolderState!=null && placeHolderState!=IPlaceHolderLayout.PlaceHolderState.SUCCESS && placeHolderInflated) {
            viewBinding.root.isVisible = true
            setView(placeHolderState)
        }
    }

    override fun updateStateText(
        placeHolderState: IPlaceHolderLayout.PlaceHolderState?,
        text: String?
    ) {
        // Changes only the stored description and does not redraw; the new text shows the next
        // time setView runs for that state. A state with no map entry is ignored.
        if(placeHolderState!=null  && placeHolderState!=IPlaceHolderLayout.PlaceHolderState.SUCCESS && text !=null) {
            placeholderModel.stateModels[placeHolderState]?.description = text
        }
    }

    private fun setView(placeHolderState: IPlaceHolderLayout.PlaceHolderState) {
        // Everything starts hidden so that parts from the previous state don't linger; each block
        // below re-shows only what this model fills in.
        viewBinding.placeholderContainer.children.forEach { it.isVisible = false }
        viewBinding.btnContainer.children.forEach { it.isVisible = false }
        placeholderModel.stateModels[placeHolderState]?.let {
            var isLottie = false
            //对于url无限优先
            if (!it.title.isNullOrEmpty()) {
                viewBinding.lottieAnimation.setAnimationFromUrl(it.title)
                isLottie = true
            } else if (it.type != 0) {
                viewBinding.lottieAnimation.setAnimation(it.type)
                isLottie = true
            }
            if (isLottie) {
                viewBinding.lottieAnimation.apply {
                    isVisible = true
                    // Fixed size in dp: 50×50 for LOADING and 150×150 for every other state.
                    // Reassigning layoutParams makes the view take the new size.
                    val layout = layoutParams
                    //loading 更特殊 要小点
                    if (placeHolderState == IPlaceHolderLayout.PlaceHolderState.LOADING) {
                        layout.height = ServiceLocator.densityConverter.dp2px(50f)
                        layout.width = ServiceLocator.densityConverter.dp2px(50f)
                    } else {
                        layout.height = ServiceLocator.densityConverter.dp2px(150f)
                        layout.width = ServiceLocator.densityConverter.dp2px(150f)
                    }
                    this.layoutParams = layout
                }
            }
            // The model's subtitle goes to the title view, and its description goes to the
            // subtitle view.
            if (!it.subtitle.isNullOrEmpty()) {
                viewBinding.title.isVisible = true
                viewBinding.title.text = it.subtitle
            }
            if (!it.description.isNullOrEmpty()) {
                viewBinding.subtitle.isVisible = true
                viewBinding.subtitle.text = it.description
            }
            // message drives btnPositive with secondaryListener, and actionText drives btnNegative
            // with actionListener.
            if (!it.message.isNullOrEmpty()) {
                viewBinding.btnPositive.isVisible = true
                viewBinding.btnPositive.setText(it.message)
                viewBinding.btnPositive.setOnClickListener(it.secondaryListener)
            }
            if (!it.actionText.isNullOrEmpty()) {
                viewBinding.btnNegative.isVisible = true
                viewBinding.btnNegative.setText(it.actionText)
                viewBinding.btnNegative.setOnClickListener(it.actionListener)
            }
            // The button row is shown only if at least one button was shown above.
            viewBinding.btnContainer.isVisible = viewBinding.btnPositive.isVisible || viewBinding.btnNegative.isVisible
            refreshLayout()
        }
    }


    /**
     * The last position applied. It starts as null, so the first eligible pass always applies
     * constraints. It is not reset when the state changes.
     */
    private var lastPlaceMode: PlaceHolderPosition? = null

    private fun refreshLayout() {
        if(state!=null && state!=IPlaceHolderLayout.PlaceHolderState.SUCCESS && placeHolderInflated){
            var currentPlaceMode = placeMode
            if (currentPlaceMode == PlaceHolderPosition.AUTO) {
                // With available height 1000: content 1200 gives TOP, content 600 gives CENTER
                // (1200 > 1000), and content 400 gives TOP_MARGIN_20 (800 ≤ 1000). Before the
                // first layout both heights are 0, which gives TOP_MARGIN_20.
                val havHeight = viewBinding.placeholderLayout.height
                val contentHeight = viewBinding.placeholderContainer.height
                //如果内容过多上移20%则展示不完全
                val removeTopHeight = contentHeight * 2
                currentPlaceMode = if (havHeight < contentHeight) {
                    PlaceHolderPosition.TOP
                } else {
                    if (removeTopHeight > havHeight) {
                        PlaceHolderPosition.CENTER
                    } else {
                        PlaceHolderPosition.TOP_MARGIN_20
                    }
                }
            }

            // LOADING is always centered, overriding both AUTO and a manual placeMode.
            if (state == IPlaceHolderLayout.PlaceHolderState.LOADING) {
                currentPlaceMode = PlaceHolderPosition.CENTER
            }

            // Keeps the repeated calls from onLayoutChange from reapplying the same constraints on
            // every layout pass.
            if (currentPlaceMode == lastPlaceMode) {
                return
            }
            lastPlaceMode = currentPlaceMode
            when (currentPlaceMode) {
                PlaceHolderPosition.CENTER -> {
                    viewBinding.placeholderLayout.applyConstraint {
                        //居中
                        centerVertically(viewBinding.placeholderContainer.id, ConstraintLayout.LayoutParams.PARENT_ID)
                    }
                }
                // Old vertical constraints are cleared first, then the container's top is pinned
                // to the parent's top with a margin of 0.
                PlaceHolderPosition.TOP -> {
                    viewBinding.placeholderLayout.applyConstraint {
                        clearVerticalConstraints(viewBinding.placeholderContainer)
                        //上顶格
                        connect(
                            viewBinding.placeholderContainer.id,
                            ConstraintLayout.LayoutParams.TOP,
                            ConstraintLayout.LayoutParams.PARENT_ID,
                            ConstraintLayout.LayoutParams.TOP,
                            0
                        )
                    }
                }
                else -> {
                    // Covers TOP_MARGIN_20 and any other value not matched above. AUTO never
                    // reaches here because it was already resolved. The container's top is pinned
                    // to the bottom of guideline20Percent.
                    viewBinding.placeholderLayout.applyConstraint {
                        clearVerticalConstraints(viewBinding.placeholderContainer)
                        //上20% 参考
                        connect(
                            viewBinding.placeholderContainer.id,
                            ConstraintLayout.LayoutParams.TOP,
                            viewBinding.guideline20Percent.id,
                            ConstraintLayout.LayoutParams.BOTTOM,
                            0
                        )
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered while attached and removed in onDetachedFromWindow, so a detached view gets
        // no callbacks.
        addOnLayoutChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeOnLayoutChangeListener(this)
    }


    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Any change in bounds reruns the position choice, so AUTO works from freshly measured
        // heights.
        refreshLayout()
    }
}
