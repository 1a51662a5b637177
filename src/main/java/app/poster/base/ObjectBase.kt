/*
 * Declares a sealed base whose single subtype is the ObjectImpl singleton.
 */
package app.poster.base

sealed class ObjectBase {
    object ObjectImpl : ObjectBase()
}
