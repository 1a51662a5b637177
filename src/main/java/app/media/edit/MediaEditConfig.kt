/*
 * Holds the options for the picker's selection and edit step as values copied once from a Builder
 * when build() is called. The constructor is private, so newBuilder() followed by build() is the
 * only way to make one. Several read-only properties return the same stored values under other
 * names. selectedIndex is checked against the template list during construction.
 */
package app.media.edit

import com.ralsavex.module.media.store.base.EditOptions
import com.ralsavex.module.media.store.base.TemplateModel

class MediaEditConfig private constructor(builder: Builder) {
    val showCamera: Boolean = builder.showCamera
    val enableCrop = builder.enableCrop
    val cropRatio = builder.cropRatio
    val editOptions: EditOptions? = builder.editOptions
    val enableGif = builder.enableGif
    val enableVideo = builder.enableVideo
    val enableSort = builder.enableSort
    val title = builder.title
    val enableFilter = builder.enableFilter
    val caption= builder.caption
    val allowMultiple = builder.allowMultiple
    val pageSize = builder.pageSize
    val maxSize = builder.maxSize
    val showPreview = builder.showPreview
    val templates = builder.templates
    // Indices outside -1 until templates.size fall back to 0
    // read names of the fields above (the ability sets maxSelectedCount into cropRatio,
    // description into caption, supportAlbum/supportCapture into showCamera/enableCrop, supportEdit
    // into enableGif, the templates into templates)
    val maxCount: Int get() = cropRatio
    val headerText: String get() = caption
    val isEnabled: Boolean get() = showCamera || enableCrop
    val needNextStep: Boolean get() = enableGif
    val selectedList: List<TemplateModel>? get() = templates
    /**
     * templates must be initialized above this line, because property initializers run in order.
     * With templates null the size is 0, so an index of 0 becomes 0 and 5 becomes 0, while -1 is
     * kept as it is.
     */
    val selectedIndex = if (builder.selectedIndex < -1 || builder.selectedIndex >= (templates?.size ?: 0)) 0 else builder.selectedIndex


    companion object {
        fun newBuilder():Builder{
            return Builder()
        }
    }

    class Builder() {
        var showCamera: Boolean = true
        var enableCrop: Boolean = true
        /**
         * This is read back as maxCount, and PreviewSelectClickListener uses it as the selection
         * limit, which defaults to 12.
         */
        var cropRatio: Int = 12
        var editOptions: EditOptions? = null
        var enableGif: Boolean = true
        var enableVideo: Boolean = false
        var enableSort: Boolean = false
        var title: String? = null
        var enableFilter = false
        var allowMultiple = false
        var caption: String = ""
        var pageSize = 2
        var maxSize = 0
        var showPreview=true
        var templates: List<TemplateModel>? =null
        var selectedIndex=0
        fun build():MediaEditConfig{
            return MediaEditConfig(this)
        }
    }
}
