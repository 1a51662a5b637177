package app.service

import app.channel.ChannelRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class ServiceRegistryChannelTest {
    private fun channelOf(vararg entries: String): String {
        val apk = File.createTempFile("channel", ".apk")
        ZipOutputStream(FileOutputStream(apk)).use { zip -> entries.forEach { zip.putNextEntry(ZipEntry(it)); zip.closeEntry() } }
        ChannelRegistry.channelInfo = null
        // A fresh environment: the registered one caches the first channel it resolved.
        val env = AppEnvironment()
        env.applicationContext.applicationInfo.sourceDir = apk.path
        return env.packageName
    }

    @Test
    fun channelFallsBackToTheZzchannelEntry() {
        // No signing-block channel: the META-INF/zzchannel entry names it, all after the first "_".
        assertEquals("abc_1", channelOf("a.txt", "META-INF/zzchannel_abc_1"))
    }
}
