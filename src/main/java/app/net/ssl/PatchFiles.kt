/*
 * Maps a patch to its file under patchFileDir, and checks a file by hashing it and comparing the
 * hex digest with sk, ignoring case.
 */
package app.net.ssl

import com.ralsavex.lib.zzhotfix.model.PatchVo
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/**
 * Where patch files are kept: "<sk>_<patchVer>.jar" in the patch cache folder; a file is good
 * when its MD5 equals the patch's sk.
 */
object PatchFiles {
    /**
     * This must be assigned before patchFile is called, or the lateinit access throws.
     */
    @JvmStatic
    lateinit var patchFileDir: File

    @JvmStatic
    fun fileName(patchVo: PatchVo): String? {
        // Gives null for a missing sk or a negative version; for example, sk "ab" with patchVer 3
        // gives "ab_3.jar".
        if (patchVo.sk.isNullOrEmpty() || patchVo.patchVer < 0) {
            return null
        }
        return patchVo.sk + "_" + patchVo.patchVer + ".jar"
    }

    @JvmStatic
    fun patchFile(patchVo: PatchVo): File? = fileName(patchVo)?.let { File(patchFileDir, it) }

    @JvmStatic
    fun verify(patchVo: PatchVo, file: File): Boolean {
        if (!file.isFile) {
            return false
        }
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(file).use { input ->
            val buffer = ByteArray(8192)
            var len: Int
            while (input.read(buffer).also { len = it } != -1) {
                digest.update(buffer, 0, len)
            }
        }
        // Each byte is masked to 0..255 and printed as two lowercase hex digits.
        val md5 = digest.digest().joinToString("") { "%02x".format(it.toInt() and 0xff) }
        return md5.equals(patchVo.sk, ignoreCase = true)
    }
}
