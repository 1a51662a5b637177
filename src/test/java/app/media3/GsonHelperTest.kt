package app.media3

import org.junit.Assert.assertEquals
import org.junit.Test

class GsonHelperTest {

    class Tagged {
        var name = "bag"
        var tags = arrayOf("red")
    }

    @Test
    fun arrayFieldIsLeftOutLikeOtherTypesOutsideThePackage() {
        assertEquals("{\"name\":\"bag\"}", GsonHelper.createGsonBuilder().create().toJson(Tagged()))
    }
}
