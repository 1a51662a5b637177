/*
 * Tests MessageParser.parseXml on chat messages whose content is XML. The parser fills the
 * MessageVo in place with a type, a preview text in content, and fields read from tag attributes.
 * For content that is not XML it returns false and leaves the content unchanged.
 */
package im.sysmsg.parse

import im.db.entity.MessageVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageParserTest {
    /**
     * Asserts that parsing succeeded and returns the same MessageVo, now filled in.
     */
    private fun parse(xml: String) = MessageVo().apply { content = xml; assertTrue(MessageParser(this).parseXml()) }

    /** The message type follows the tags, explicit kinds first, then face, video, image, goods, text. */
    @Test
    fun typeAndPreviewFollowTheTags() {
        parse("<msg n=\"Ann\" is_backward=\"1\"><text c=\"hi \"/><text c=\"there\"/></msg>").let {
            // The text tags are joined in order: "hi " plus "there" gives "hi there".
            assertEquals(1, it.type); assertEquals("hi there", it.content); assertEquals("Ann", it.senderName); assertEquals(true, it.isBackward)
        }
        parse("<msg><capimg url=\"u\" w=\"20\" h=\"x\"/><zzbell spam='{\"selfMsgNew\":\"s\"}'/></msg>").let {
            // A height that is not a number ("x") is expected to become 0, and spam is taken from
            // the selfMsgNew field of the JSON attribute.
            assertEquals(2, it.type); assertEquals("[图片消息]", it.content); assertEquals(20, it.imageWidth); assertEquals(0, it.imageHeight); assertEquals("s", it.spam)
        }
        // With both a face and an image present, the face decides the preview.
        assertEquals("[smile]", parse("<msg><zzface gid=\"1\" sid=\"2\" n=\"smile\"/><capimg url=\"u\"/></msg>").content)
        parse("<msg><zzgoods goodsId=\"g\" metric=\"m\"/><odd/></msg>").let {
            // The goods metric is expected in longitude, and the unknown tag sets hasUnknownTag
            // without changing type 6.
            assertEquals(6, it.type); assertEquals("m", it.longitude); assertEquals(true, it.hasUnknownTag)
        }
        parse("<msg><zzquickhintreply replyText=\"ok\" replyType=\"2\"/></msg>").let { assertEquals(8, it.type); assertEquals("2", it.zoom) }
        parse("<msg><zzwxcard wxName=\"w\"/></msg>").let { assertEquals(10, it.type); assertTrue(it.nickNameRaw.contains("\"title\":\"w\"")) }
        // not XML: nothing changes
        val plain = MessageVo().apply { content = "plain <" }
        assertFalse(MessageParser(plain).parseXml())
        assertEquals("plain <", plain.content)
    }
}
