/*
 * Declares an empty singleton object with no state or behaviour.
 */
package audio.sound

object SoundFileCache
