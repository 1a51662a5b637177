/*
 * Holds one image's file, md5 and phash strings, and width and height, alongside the same values
 * for the original file it was derived from. The class adds only a text form.
 */
package image.upload.task

import java.io.File

/**
 * 图片文件信息
 */
class ImageFileInfo(
    val file: File,
    val md5: String,
    val phash: String,
    val width: Int,
    val height: Int,
    val originFile: File,
    val originMd5: String,
    val originPHash: String,
    val originWidth: Int,
    val originHeight: Int
) {
    /**
     * Prints every field as name=value pairs, with the string hashes in single quotes and the two
     * File values in their own toString form.
     */
    override fun toString(): String {
        return "file=" + file + ", md5='" + md5 + '\'' + ", phash='" + phash + '\'' + ", width=" + width + ", height=" + height + ", originFile=" + originFile + ", originMd5='" + originMd5 + '\'' + ", originPHash='" + originPHash + '\'' + ", originWidth=" + originWidth + ", originHeight=" + originHeight
    }
}
