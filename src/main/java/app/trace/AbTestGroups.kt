/*
 * Holds experiment ID to group ID assignments and renders them as a JSON-style array string.
 */
package app.trace

/**
 * ab实验分组信息
 */
class AbTestGroups {
    val groups = mutableMapOf<String, String>() // key:实验ID value:分组ID

    override fun toString(): String {
        if (groups.isNotEmpty()) {
            val builder = StringBuilder("[")
            for ((testId, groupId) in groups) {
                // Once anything follows the opening bracket, a comma separates entries, e.g.
                // [{"testId":"A","groupName":"1"},{...}]; an empty map yields "" instead.
                if (builder.length > 1) builder.append(',')
                builder.append('{')
                builder.append("\"testId\":\"$testId\",")
                builder.append("\"groupName\":\"$groupId\"")
                builder.append('}')
            }
            return builder.append(']').toString()
        }
        return ""
    }
}
