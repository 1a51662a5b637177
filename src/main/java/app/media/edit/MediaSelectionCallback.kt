/*
 * Receives the outcome of a pick: either the chosen files or a cancel.
 */
package app.media.edit

interface MediaSelectionCallback {

    fun onFilesSelected(files: MediaFileList?)
    fun onCancel()
}
