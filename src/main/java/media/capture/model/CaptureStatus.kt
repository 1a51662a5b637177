/*
 * Declares the queries an implementer answers about whether recording is active or paused.
 */
package media.capture.model

interface CaptureStatus {

  fun isRecording(): Boolean

  fun isPaused(): Boolean

}
