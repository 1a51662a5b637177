/*
 * Singleton holding one private list whose items may be of any type.
 */
package app.page.registry

object PageRegistry {
    private val pages = arrayListOf<Any>()
}
