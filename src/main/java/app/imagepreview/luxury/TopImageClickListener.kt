/*
 * Handles a tap on an item in the top image strip. It passes the first image of the tapped entry
 * to the media view's top image click listener and scrolls the media view to the media index
 * linked to that entry. The adapter's callback must be a TopImageAdapterListener, whose view holds
 * the two lists read here. Both lists are indexed by the position captured when this listener was
 * created.
 */
package app.imagepreview.luxury

import android.view.View

import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.base.imagepreviewer.common.TopImageData
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalTopImageAdapter

class TopImageClickListener(
    private val adapter: LuxuryLocalTopImageAdapter,
    private val luxuryLocalTopImageViewHolder: LuxuryLocalTopImageAdapter.LuxuryLocalTopImageViewHolder,
    private val position: Int,
    private val topImageData: TopImageData
) : View.OnClickListener {

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Dispatch is static and gets the adapter, holder, position, data and view as arguments;
        // when it is supported, the local body is skipped.
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    this.adapter,
                    this.luxuryLocalTopImageViewHolder,
                    position,
                    topImageData,
                    v
                ),
                null,
                LuxuryLocalTopImageAdapter.changeQuickRedirect,
                true,
                704,
                arrayOf<Class<*>?>(
                    LuxuryLocalTopImageAdapter::class.java,
                    LuxuryLocalTopImageAdapter.LuxuryLocalTopImageViewHolder::class.java,
                    Int::class.javaPrimitiveType,
                    TopImageData::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit();
            return
        }
        AutoTrackClick.autoTrackOnClick(v)
        val callback = adapter.callback
        if (callback != null) {
            val itemView = this.luxuryLocalTopImageViewHolder.itemView
            // The adapter callback must be a TopImageAdapterListener; any other type throws
            // ClassCastException.
            val topImageCallback = callback as TopImageAdapterListener
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(itemView, position, topImageData),
                    topImageCallback,
                    TopImageAdapterListener.changeQuickRedirect,
                    false,
                    679,
                    arrayOf<Class<*>?>(View::class.java, Int::class.javaPrimitiveType, TopImageData::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                val mediaView = topImageCallback.view
                // Without a top image click listener, neither the notification nor the scroll
                // takes place.
                if (mediaView.topImageClickListener != null) {
                    // These checks cover a null entry or an empty image list, not the list length,
                    // so position must be a valid index into newTopImageDataList.
                    if (mediaView.newTopImageDataList[position] != null
                        && mediaView.newTopImageDataList[position].topImgList != null
                        && !mediaView.newTopImageDataList[position].topImgList.isEmpty()
                    ) {
                        // Only the entry's first image is passed on.
                        mediaView.topImageClickListener!!.onTopImageClick(mediaView.newTopImageDataList[position].topImgList[0])
                    }
                    // The scroll reads topImageDataList, not newTopImageDataList, and happens even
                    // when the entry in the new list had no images.
                    if (mediaView.topImageDataList[position] != null) {
                        mediaView.scrollToMediaIndex(mediaView.topImageDataList[position].imgMediaDataIndex)
                    }
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
