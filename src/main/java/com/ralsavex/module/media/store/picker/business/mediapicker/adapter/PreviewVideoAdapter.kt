/*
 * Supplies a ViewPager2 with one video detail fragment per VideoFile, passing the file to the
 * fragment's constructor. Page ids are the hash of each file's resolved URI, or -1 if none
 * resolves. containsItem computes those hashes again over the current list, so an id counts as
 * present only while a file with that hash is still listed.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralsavex.module.media.store.base.VideoFile
import com.ralsavex.module.media.store.picker.business.mediapicker.fragment.PreviewVideoDetailFragment
import media.picker.image.MediaFileUriCache

class PreviewVideoAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    /**
     * When this is null the pager shows zero pages and containsItem returns false.
     */
    var videoFiles: List<VideoFile>? = null

    override fun createFragment(position: Int): Fragment {
        // Only called while the list is set (the count is 0 otherwise). A position outside the list throws.
        return PreviewVideoDetailFragment(videoFiles!![position])
    }

    override fun getItemCount(): Int {
        return videoFiles?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        return videoFiles?.getOrNull(position)?.let { MediaFileUriCache.resolveUri(it) }?.hashCode()
            ?.toLong() ?: -1
    }

    override fun containsItem(itemId: Long): Boolean {
        // Scans the whole list and resolves every URI on each call, so the cost grows with the
        // list length.
        return videoFiles?.any { MediaFileUriCache.resolveUri(it)?.hashCode()?.toLong() == itemId } ?: false
    }
}
