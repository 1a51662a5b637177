/*
 * Holds an upload's id, type and media file; toMap exposes only id and type, leaving the file out.
 */
package app.media.upload

import app.media.edit.MediaFileList

class UploadEntity(
    val id: String,
    val type: String,
    val file: MediaFileList.MediaFile2
) {
    fun toMap(): MutableMap<String, String> = mutableMapOf(
        "id" to id,
        "type" to type
    )

    override fun toString(): String = "UploadEntity(id='$id', type='$type', file=$file)"

    companion object
}
