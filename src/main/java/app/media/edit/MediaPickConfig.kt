/*
 * Bundles the edit config, compress config, usage scene and an optional limit for one picking
 * session. Any sub-config left null in the Builder is replaced with a default-built one, so only
 * limit can be null.
 */
package app.media.edit

import com.ralsavex.module.privacy.permission.UsageScene

class MediaPickConfig private constructor(builder: Builder) {
    val editConfig: MediaEditConfig = builder.editConfig ?: MediaEditConfig.newBuilder().build()
    val compressConfig: CompressConfig = builder.compressConfig ?: CompressConfig.newBuilder().build()
    val usageScene: UsageScene = builder.usageScene ?: UsageScene.DEFAULT
    /**
     * limit gets no default and stays null when the builder leaves it unset.
     */
    val limit: Int? = builder.limit

    // The picker's pages read the image side of the config under these names, and the video
    // side as compressCfg/videoOptions.
    val options: MediaEditConfig get() = editConfig
    val config: MediaEditConfig get() = editConfig
    val templateConfig: MediaEditConfig get() = editConfig
    val previewConfig: MediaEditConfig get() = editConfig
    val editCfg: MediaEditConfig get() = editConfig
    val compressCfg: CompressConfig get() = compressConfig
    val videoOptions: CompressConfig get() = compressConfig
    companion object{
        fun newBuilder(): Builder {
            return Builder()
        }
    }

    class Builder {
        var editConfig: MediaEditConfig? = null
        var compressConfig: CompressConfig? = null
        var usageScene: UsageScene? = null
        var limit: Int? = null
        fun build(): MediaPickConfig {
            return MediaPickConfig(this)
        }
    }
}
