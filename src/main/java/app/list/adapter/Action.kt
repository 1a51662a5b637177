/*
 * Marker type with no members for actions passed to ActionHandler.handle.
 */
package app.list.adapter

interface Action
