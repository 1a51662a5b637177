/*
 * Carries the result of a pick as a nullable list of MediaFile2 entries. Images, videos and
 * template-bound images all extend the same base, which holds the path, dimensions, size, camera
 * flag and creation time. Callers tell the kinds apart by subclass.
 */
package app.media.edit

class MediaFileList(
    val files:List<MediaFile2>?
){
    open class MediaFile2(
        val filePath: String,
        val width: Int,
        val height: Int,
        val sizeInBytes: Long,
        val fromCamera: Boolean,
        val createTime: Long
    )
    open class ImageFile2(
        filePath: String,
        width: Int,
        height: Int,
        sizeInBytes: Long,
        fromCamera: Boolean,
        createTime: Long
    ) : MediaFile2(filePath, width, height, sizeInBytes, fromCamera, createTime) {
        override fun toString(): String {
            return "Image(filePath='$filePath', width=$width, height=$height, sizeInBytes=$sizeInBytes, fromCamera=$fromCamera, createTime=$createTime)"
        }
    }

    /**
     * videoFilePath is passed as the base filePath, so both properties hold the same string.
     */
    class VideoFile2(
        val videoFilePath: String,
        val coverFilePath:String,
        val duration: Long,
        width: Int,
        height: Int,
        sizeInBytes: Long,
        fromCamera: Boolean,
        createTime: Long
    ) : MediaFile2(videoFilePath, width, height, sizeInBytes, fromCamera, createTime) {
        override fun toString(): String {
            return "Video(videoFilePath='$videoFilePath', coverFilePath='$coverFilePath', duration=$duration, width=$width, height=$height, sizeInBytes=$sizeInBytes, fromCamera=$fromCamera, createTime=$createTime)"
        }
    }

    /**
     * This class extends MediaFile2, not ImageFile2, so an `is ImageFile2` check does not match
     * it. When image is null, the base fields become an empty path and zeros.
     */
    open class ImageTemplateFile(
        val templateId: String,
        val image: ImageFile2?,
        val realImagePath: String?,
        val md5: String?) : MediaFile2(image?.filePath ?: "", image?.width?:0,image?.height?:0, image?.sizeInBytes?:0, image?.fromCamera?:false, image?.createTime?:0) {
            override fun toString(): String {
                return "ImageTemplates(image='$image', templateId='$templateId', realImg='$realImagePath', md5='$md5')"
            }
        }
}
