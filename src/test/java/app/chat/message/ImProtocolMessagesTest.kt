package app.chat.message

import okio.Buffer
import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ImProtocolMessagesTest {

    @Test
    fun loginRequestTravelsInsideClientFrameAndReadsBack() {
        val login = LoginRequest("ppu-token", "2.0.0", ByteString.encodeUtf8("device-1"), ByteString.EMPTY)
        val frame = CProtocolClientReq("login", "user", "1", 42L, 7, 1, ByteString.of(*login.encode()),
            "android", listOf(3, 4), ByteString.EMPTY)

        val readFrame = CProtocolClientReq.ADAPTER.decode(frame.encode())
        assertEquals(frame, readFrame)
        assertEquals(listOf(3, 4), readFrame.subSourceType)
        val readLogin = LoginRequest.ADAPTER.decode(readFrame.protocolContent)
        assertEquals("ppu-token", readLogin.ppu)
        assertEquals("device-1", readLogin.device_id.utf8())
        assertEquals("CZZUserLoginReq{ppu=ppu-token, client_version=2.0.0, device_id=[text=device-1]}", readLogin.toString())
    }

    @Test
    fun serverResponseKeepsUnknownPackTypeAsUnknownField() {
        val resp = ProtocolServerResp("login", "user", "1", 7, 0, PackType.PACK_TYPE_RESP, null, null, null,
            emptyList(), ByteString.EMPTY)
        assertEquals(PackType.PACK_TYPE_RESP, ProtocolServerResp.ADAPTER.decode(resp.encode()).type)

        // Field 6 (the pack type) as varint 9, a value this client does not know.
        val bytes = Buffer().write(resp.newBuilder().apply { type = null }.build().encode())
            .writeByte(6 shl 3).writeByte(9).readByteString()
        val read = ProtocolServerResp.ADAPTER.decode(bytes)
        assertNull(read.type)
        assertEquals("login", read.cmd)
        assertTrue(read.unknownFields().size() > 0)
    }
}
