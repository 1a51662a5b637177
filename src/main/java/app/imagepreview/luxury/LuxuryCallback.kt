/*
 * Declares LuxuryCallback, an interface with no members.
 */
package app.imagepreview.luxury

interface LuxuryCallback
