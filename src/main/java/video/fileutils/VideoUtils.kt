/*
 * Declares an empty singleton object with no members.
 */
package video.fileutils

object VideoUtils
