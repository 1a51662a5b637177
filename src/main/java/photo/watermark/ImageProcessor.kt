package photo.watermark

import app.media.edit.MediaFile2

/** One step applied to a picked file before it is uploaded; returns the file to upload. */
interface ImageProcessor {
    suspend fun process(file: MediaFile2): MediaFile2
}
