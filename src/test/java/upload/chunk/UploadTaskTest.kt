/*
 * Tests UploadTask and ChunkTask against StandInServer, with ServerChunks as the ChunkSplitter.
 * ServerChunks names the entity after the file, fixes a 400,000-byte chunk size and PUTs each
 * chunk to /files/<entity> with a Content-Range header. A task is built through UploadTask.Builder
 * and run on the test thread, then judged by its status, its uploadModel URL and the bytes and
 * requests the server recorded. Each test starts its own server and stops it in finally, so a
 * failed assertion does not leave it running.
 */
package upload.chunk

import app.http.client.HttpClientProvider
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StandInServer
import java.io.File
import java.io.RandomAccessFile
import java.nio.file.Files
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class UploadTaskTest {

    /** A chunked upload service on the stand-in server: each chunk is PUT to /files/<entity> at its Content-Range. */
    private open class ServerChunks(private val server: StandInServer) : ChunkSplitter<String> {
        /**
         * "clip.mp4" becomes "up_clip.mp4", the key the server's uploads map is read with.
         */
        override fun calculate(filePath: String) = "up_" + File(filePath).name
        /**
         * A 1,000,000-byte file splits into chunks of 400,000, 400,000 and 200,000 bytes, which is
         * why three PUTs are expected.
         */
        override fun getChunkSize(filePath: String, entity: String) = 400_000L
        /**
         * endPos is inclusive, as the 4-byte chunk at 4 GiB below uses startPos + 3; the total is
         * sent as "*".
         */
        override fun uploadChunk(entity: String, index: Int, startPos: Long, endPos: Long, body: FileRequestBody): Response =
            HttpClientProvider.getClient().newCall(Request.Builder().url(server.url("/files/$entity"))
                .header("Content-Range", "bytes $startPos-$endPos/*").put(body).build()).execute()
        /**
         * Ignores the responses and returns the entity's URL, which is what uploadModel.url is
         * compared with.
         */
        override fun finishUpload(responses: List<Response>, entity: String, filePath: String) = server.url("/files/$entity")
    }

    private fun upload(server: StandInServer, file: File) =
        UploadTask.Builder<String>().apply { prefix = "video"; filePath = file.path; calculator = ServerChunks(server) }.build()

    @Test
    fun uploadsInChunksThenTheSameFileAgainSendsNothing() {
        val server = StandInServer.start()
        try {
            // 400,000 is not a multiple of 241, so a chunk stored at the wrong offset changes the
            // bytes and fails the array comparison.
            val data = ByteArray(1_000_000) { (it % 241).toByte() }
            val file = File(Files.createTempDirectory("up").toFile(), "clip.mp4").apply { writeBytes(data) }
            val task = upload(server, file)
            task.run()
            assertEquals(7, task.status)
            assertEquals(server.url("/files/up_clip.mp4"), task.uploadModel.url)
            assertArrayEquals(data, server.uploads()["up_clip.mp4"])
            assertEquals(3, server.requests().count { it.method == "PUT" })

            // The stored record says the file is uploaded: the task only reports its URL.
            val again = upload(server, file)
            // A new task for the same file already sees the stored record before it runs.
            assertTrue(again.alreadyUploaded)
            again.run()
            assertEquals(server.url("/files/up_clip.mp4"), again.uploadModel.url)
            // The count stays at three, so the second run sent no chunk.
            assertEquals(3, server.requests().count { it.method == "PUT" })
        } finally {
            server.stop()
        }
    }

    @Test
    fun aFileRemovedDuringTheUploadIsReportedAsFailed() {
        val server = StandInServer.start()
        try {
            val file = File(Files.createTempDirectory("up").toFile(), "gone.mp4").apply { writeBytes(ByteArray(1_000_000)) }
            val task = UploadTask.Builder<String>().apply {
                prefix = "video"; filePath = file.path
                calculator = object : ServerChunks(server) {
                    override fun uploadChunk(entity: String, index: Int, startPos: Long, endPos: Long, body: FileRequestBody): Response {
                        // Deletes the file before the first chunk's PUT; the task is expected to
                        // end with status 9.
                        file.delete()
                        return super.uploadChunk(entity, index, startPos, endPos, body)
                    }
                }
            }.build()
            task.run()
            assertEquals(9, task.status)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aChunkPastFourGibibytesSendsItsOwnBytes() {
        val server = StandInServer.start()
        try {
            // A sparse file: "head" at 0 and "tail" at 4 GiB.
            val file = File(Files.createTempDirectory("up").toFile(), "big.mp4")
            // Seeks to 4L shl 30 = 4,294,967,296, past Int.MAX_VALUE, so only an offset kept as
            // Long reads "tail" back.
            RandomAccessFile(file, "rw").use { it.write("head".toByteArray()); it.seek(4L shl 30); it.write("tail".toByteArray()) }
            // ChunkTask is built directly, so its config must supply the latch and the responses
            // list the task uses.
            val chunk = ChunkTask<String>(ChunkTask.ChunkTaskConfig().apply {
                index = 2; startPos = 4L shl 30; endPos = (4L shl 30) + 3; filePath = file.path
                latch = CountDownLatch(1); responses = ArrayList()
                // The stand-in server takes no offset this large, so the chunk is stored on its own.
                calculator = object : ServerChunks(server) {
                    // Drops the Content-Range header and PUTs the bare body.
                    override fun uploadChunk(entity: String, index: Int, startPos: Long, endPos: Long, body: FileRequestBody): Response =
                        HttpClientProvider.getClient().newCall(Request.Builder().url(server.url("/files/$entity")).put(body).build()).execute()
                }
            })
            // Set by hand, so the chunk is stored under "tail".
            chunk.calculateEntity = "tail"
            chunk.run()
            assertArrayEquals("tail".toByteArray(), server.uploads()["tail"])
        } finally {
            server.stop()
        }
    }
}
