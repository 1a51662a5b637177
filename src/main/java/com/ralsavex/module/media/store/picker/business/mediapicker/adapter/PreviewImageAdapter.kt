/*
 * Supplies a ViewPager2 with one detail fragment per media file, handing the file over in the
 * fragment's arguments under "media_file". Page ids come from the hash of each file's resolved
 * URI, and every id returned is recorded so that containsItem can recognise it later.
 */
package com.ralsavex.module.media.store.picker.business.mediapicker.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralsavex.module.media.store.base.MediaFile
import media.picker.image.MediaFileUriCache

class PreviewImageAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {


    /**
     * When this is null the pager shows zero pages. Entries are read by position, so the order of
     * this list is the order of the pages.
     */
    var mediaFiles: List<MediaFile>? = null

    // Every id handed out by getItemId, so containsItem can recognise them
    private val itemIds = HashSet<Long>()

    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        // If the list is null, the fragment receives a null "media_file" argument.
        val file = mediaFiles?.get(position)
        return PreviewImageDetailFragment().apply {
            arguments = Bundle().apply {
                putParcelable("media_file", file)
            }
        }
    }

    override fun getItemCount(): Int {
        return mediaFiles?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        // The id is the URI hash widened to Long, or -1 when the position is out of range or no
        // URI resolves.
        val uriHashCode =
            mediaFiles?.getOrNull(position)?.let { MediaFileUriCache.resolveUri(it) }?.hashCode()
                ?.toLong() ?: -1L
        // Nothing in this class removes ids from the set, so ids from earlier lists still count as
        // contained.
        itemIds.add(uriHashCode)
        return uriHashCode
    }
}
