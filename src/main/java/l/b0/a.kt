package l.b0

import java.io.EOFException
import l.f_2
import l.p_2
import l.u

object a {
    /** Lowercase hexadecimal digits as ASCII bytes. */
    @JvmField
    val a: ByteArray = "0123456789abcdef".toByteArray()

    /**
     * Returns the line ending at index `newline` without its terminator and consumes the
     * terminator. For "ab\r\n", newline is 3: two bytes are read, two skipped.
     */
    @JvmStatic
    @Throws(EOFException::class)
    fun a(source: f_2, newline: Long): String {
        // The newline > 0 check keeps h() from reading index -1 when the line is empty.
        return if (newline > 0 && source.h(newline - 1) == '\r'.code.toByte()) {
            // Read everything until '\r\n', then skip the '\r\n'.
            val result = source.readUtf8(newline - 1)
            source.skip(2)
            result
        } else {
            // Read everything until '\n'.
            val result = source.readUtf8(newline)
            source.skip(1) // Skip the '\n'.
            result
        }
    }

    /**
     * Returns the index of the option in `options` that the source starts with. If none matches,
     * returns the index of the longest option that is a prefix of the source, or -1 if there is none.
     * Returns -2 instead if `selectTruncated` is true and the data ends before a match is decided.
     */
    @JvmStatic
    fun b(source: f_2, options: p_2, selectTruncated: kotlin.Boolean): Int {
        // No head segment means an empty buffer, so nothing can match.
        val head = source.a_4 ?: return if (selectTruncated) -2 else -1

        var data = head.a
        var pos = head.b
        var limit = head.c

        val trie = options.c
        var node: u? = head
        // Option index of the longest prefix matched so far; stays -1 until a node records one.
        var nodeOffset = -1
        var trieIndex = 0

        scanTrie@ while (true) {
            // Each trie node starts with either a run of bytes to scan (negative count) or a
            // number of byte choices, followed by the option matched so far (-1 if none).
            var possiblePrefix = trie[trieIndex++]
            val nextStep = trie[trieIndex++]
            if (nextStep != -1) {
                nodeOffset = nextStep
            }
            // Checked after reading the node's option, so a match ending exactly at the end of the
            // data is still recorded.
            if (node == null) break@scanTrie // We've exhausted the buffer. Break out of the scan loop!

            if (possiblePrefix < 0) {
                // Scan a run of bytes that must all match.
                val prefixHits = trieIndex + possiblePrefix * -1
                while (true) {
                    // Masked to 0..255 so it compares with the unsigned byte values in the trie.
                    val byte = data[pos++].toInt() and 0xff
                    if (byte != trie[trieIndex++]) return nodeOffset
                    val valueHit = trieIndex == prefixHits
                    if (pos == limit) {
                        // We need to load the next segment.
                        node = node!!.f
                        pos = node!!.b
                        data = node.a
                        limit = node.c
                        // Segments are linked in a ring, so reaching head again means all data has
                        // been read.
                        if (node === head) {
                            if (!valueHit) break@scanTrie // The run is incomplete and there is no more data.
                            node = null // This will break once control jumps back to the top of the loop.
                        }
                    }
                    if (valueHit) {
                        possiblePrefix = trie[trieIndex]
                        break
                    }
                }
            } else {
                // Pick the choice whose byte matches the next byte of the source.
                val selectChoiceCount = possiblePrefix
                val byte = data[pos++].toInt() and 0xff
                val selectLimit = trieIndex + selectChoiceCount
                while (true) {
                    if (trieIndex == selectLimit) return nodeOffset
                    if (byte == trie[trieIndex]) {
                        // Each choice's result sits choiceCount entries after its byte.
                        possiblePrefix = trie[trieIndex + selectChoiceCount]
                        break
                    }
                    trieIndex++
                }
                if (pos == limit) {
                    // We need to load the next segment.
                    node = node.f
                    pos = node!!.b
                    data = node.a
                    limit = node.c
                    if (node === head) {
                        node = null // This will break once control jumps back to the top of the loop.
                    }
                }
            }

            if (possiblePrefix >= 0) return possiblePrefix // An exact match.
            trieIndex = -possiblePrefix // Continue with the trie node at this index.
        }
        // With no more data available, we might have a prefix match but no exact match. Return -2
        // only if the caller wants to distinguish truncated data. Otherwise return the longest
        // prefix match found so far.
        return when {
            selectTruncated -> -2
            else -> nodeOffset
        }
    }
}
