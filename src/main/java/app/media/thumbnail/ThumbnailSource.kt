/*
 * Declares no members; implementing types, such as the video thumbnail loader, only mark
 * themselves as thumbnail sources.
 */
package app.media.thumbnail

interface ThumbnailSource
