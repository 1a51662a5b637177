package app.lego.util

import java.io.File

object FileUtils {
    /** Appends text to the file, creating it when missing. */
    fun append(file: File, text: String) {
        file.appendText(text, Charsets.UTF_8)
    }
}
