/*
 * Highlights the tab matching tabType, where 1 is image, 2 is video and 3 is mixed. It resets all
 * three tabs to 14dp and unselected, marks the chosen tab selected at 17dp, and then schedules
 * IndicatorAnimRunnable. A null or other tabType, or a tab that is already selected, changes
 * nothing.
 */
package app.media.edit.ui

import android.util.TypedValue
import android.widget.TextView
import com.ralsavex.module.media.store.picker.business.MediaTabsFragment
import com.ralsavex.module.media.store.picker.databinding.MediaStoreFragmentMediaTabsBinding

class TabHighlightRunnable(
    private val tabType: Int?,
    private val binding: MediaStoreFragmentMediaTabsBinding,
    private val fragment: MediaTabsFragment,
) : Runnable {
    override fun run() {
        var selectedTab: TextView? = null
        when (tabType) {
            2 -> selectedTab = binding.videoTab
            1 -> selectedTab = binding.imageTab
            3 -> selectedTab = binding.mixTab
            else -> {

            }
        }
        if (selectedTab == null) return
        if (selectedTab.isSelected) return
        binding.imageTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        binding.videoTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        binding.mixTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        binding.imageTab.isSelected = false
        binding.videoTab.isSelected = false
        binding.mixTab.isSelected = false
        val indicatorContainer = binding.tabContainer
        val indicatorLine = binding.indicator
        val tab = selectedTab
        tab.isSelected = true
        tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
        // IndicatorAnimRunnable reads the tab's measuredWidth, which reflects the 17dp size only
        // after a layout pass following setTextSize. The 30 ms delay leaves room for that pass.
        indicatorContainer.postOnAnimationDelayed(
            IndicatorAnimRunnable(
                fragment,
                indicatorLine,
                tab,
                indicatorContainer
            ), 30
        )
    }
}
