package app.track.state

/**
 * Listener set on the event-log client once its state setup has run.
 */
interface LogStateListener
