/*
 * Exposes one formatted log tag for video utility code.
 */
package video.fileutils

import app.upload.media.task.LogTags

object VideoUtilsConfig {
    val TAG: String = LogTags.formatTag("Video-Utils")
}
