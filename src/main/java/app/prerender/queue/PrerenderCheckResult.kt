/*
 * Pairs a success flag with an optional message, which PrerenderPlugin turns into each template's
 * state and message.
 */
package app.prerender.queue

class PrerenderCheckResult(val success: Boolean, val message: String?)
