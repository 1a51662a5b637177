package image.display

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageLoadHelperTest {

    @Test
    fun sizesAndQualityFollowTheCdnRules() {
        // numbered image host moved to the default host, size params inserted before the quality
        assertEquals("https://pic1.static-cdn.example/a.png?w=100&h=100&t=5&qa=90",
            ImageLoadHelper.getScaledUrl("https://pic2.image-cdn.example/a.png", 100))
        // an existing query keeps its keys and gets w/h appended
        assertEquals("https://pic1.static-cdn.example/p/a.jpg?x=1&w=300&h=300&t=5&qa=90",
            ImageLoadHelper.getScaledUrl("https://pic1.static-cdn.example/p/a.jpg?x=1", 300))
        // relative paths land on the default host; gifs get no quality suffix
        assertEquals("https://pic1.static-cdn.example/assets/a/b.jpg?t=5&qa=90",
            ImageLoadHelper.getScaledUrl("a/b.jpg", 0))
        assertEquals("https://pic1.static-cdn.example/m.gif?w=64&h=64",
            ImageLoadHelper.getScaledUrl("https://pic1.static-cdn.example/m.gif", 64))
        // qlogo avatars snap to the size buckets
        assertEquals("https://wx.qlogo.cn/mmopen/abc/96", ImageLoadHelper.getResizedUrl("https://wx.qlogo.cn/mmopen/abc/0", 80))
        assertEquals("https://wx.qlogo.cn/mmopen/abc/46", ImageLoadHelper.getResizedUrl("https://wx.qlogo.cn/mmopen/abc/132", 10))
        assertEquals("https://x.example/a.jpg?w=0&h=0", ImageLoadHelper.stripSizeParams("https://x.example/a.jpg?w=300&h=200"))
    }
}
