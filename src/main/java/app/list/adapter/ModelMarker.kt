/*
 * Empty marker interface; implementing types gain no members from it.
 */
package app.list.adapter

interface ModelMarker {
}
