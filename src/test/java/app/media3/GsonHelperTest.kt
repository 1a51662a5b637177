/*
 * Checks that the builder from GsonHelper.createGsonBuilder omits an array field and a List<*>
 * field without throwing, so only name is written.
 */
package app.media3

import org.junit.Assert.assertEquals
import org.junit.Test

class GsonHelperTest {

    class Tagged {
        var name = "bag"
        var tags = arrayOf("red")
    }

    class Wildcard {
        var name = "bag"
        var items: List<*> = listOf("red")
    }

    @Test
    fun arrayFieldIsLeftOutLikeOtherTypesOutsideThePackage() {
        assertEquals("{\"name\":\"bag\"}", GsonHelper.createGsonBuilder().create().toJson(Tagged()))
    }

    @Test
    fun wildcardListFieldIsLeftOutInsteadOfThrowing() {
        assertEquals("{\"name\":\"bag\"}", GsonHelper.createGsonBuilder().create().toJson(Wildcard()))
    }
}
