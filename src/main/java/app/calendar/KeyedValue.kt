/*
 * Pairs an integer key with an optional label and an optional value of any type, both defaulting
 * to null.
 */
package app.calendar

class KeyedValue<T>(val key: Int, val label: String? = null, val value: T? = null)
