package app.media.edit

import com.ralsavex.module.media.store.base.TemplateModel

/**
 * Only keepExif through bitrate are copied from the Builder. A value set on any other Builder
 * field is not read here.
 */
class CompressConfig private constructor(builder: Builder) {
    val keepExif: Boolean = builder.keepExif
    val trimSilence: Boolean = builder.trimSilence
    val quality: Int = builder.quality
    val frameRate: Int = builder.frameRate
    val audioChannels: Int = builder.audioChannels
    val stripMetadata: Boolean = builder.stripMetadata
    val threadCount: Int = builder.threadCount
    val bitrate: Int = builder.bitrate

    // read names of the fields above (the ability sets the video's supportAlbum/supportRecord into
    // keepExif/trimSilence, maxSizeMB into quality, max/minDurationSeconds into frameRate and
    // audioChannels)
    val isEnabled: Boolean get() = keepExif || trimSilence
    val maxSizeMB: Int get() = quality
    val maxDurationSeconds: Int get() = frameRate
    val minDurationSeconds: Int get() = audioChannels
    // and needCompress into stripMetadata, minCompressSize (MB) into threadCount, bitrate into bitrate
    val lowVideoSize: Boolean get() = stripMetadata
    val maxVideoSize: Int get() = threadCount
    val scale: Int get() = bitrate
    companion object{
        fun newBuilder(): Builder {
            return Builder()
        }
    }

    /**
     * Fields keep the defaults below unless they are set before build(), for example quality 100,
     * frameRate 30 and threadCount 4.
     */
    class Builder {
        /**
         * 是否保留exif
         */
        var keepExif: Boolean = false

        /**
         *是否去除音频静音部分
         */
        var trimSilence: Boolean = false

        /**
         * 质量
         */
        var quality: Int = 100

        /**
         * 帧率
         */
        var frameRate: Int = 30
        /**
         * 音频声道数 默认双声道
         */
        var audioChannels: Int = 2

        /**
         * 是否去掉多余的metadata信息
         */
        var stripMetadata: Boolean = false

        /**
         * 线程数，默认4
         */
        var threadCount: Int=4

        /**
         * 比特率
         */
        var bitrate: Int=9600

        //压缩使用的模板
        var template: TemplateModel? =null

        //是否启用高动态范围
        var enableHdr: Boolean =false

        //压缩失败重试次数
        var retryCount:Int=3
        fun build():CompressConfig{
            return CompressConfig(this)
        }
    }
}
