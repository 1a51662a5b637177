/*
 * Exception subclass that carries only a message string.
 */
package network.error

class HeaderException(msg: String) : Exception(msg)
