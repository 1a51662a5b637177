/*
 * Declares an empty class with no members, constructors or state.
 */
package image.upload.task

class ImageUploadCallback
