/*
 * Contract for receiving a single Action through handle, with no return value.
 */
package app.list.adapter

interface ActionHandler {
    fun handle(action: Action)
}
