/*
 * Wraps a tag in brackets after a MediaUpload prefix, for log lines.
 */
package app.upload.media.task

object LogTags {
    fun formatTag(tag: String): String {
        return "[MediaUpload-" + tag + "]"
    }
}
