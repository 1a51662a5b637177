package app.media.edit

// The result entries of the picker under the names the upload side imports them by.
typealias MediaFile2 = MediaFileList.MediaFile2
typealias ImageFile2 = MediaFileList.ImageFile2
typealias VideoFile2 = MediaFileList.VideoFile2
typealias ImageTemplateFile = MediaFileList.ImageTemplateFile
