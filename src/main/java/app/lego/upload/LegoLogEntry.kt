/*
 * Holds one action-log record as strings ready to be joined into a log line. Its factory fills
 * unknown fields with "-" and turns the data map into JSON text.
 */
package app.lego.upload

import org.json.JSONObject

class LegoLogEntry(
    var cookId: String,
    val userid: String,
    val city: String,
    val backup: String,
    val source: String,
    val idPool: String,
    val pageType: String,
    val actionType: String,
    val cate: String,
    val dataPool: String,
    val isOpenClient: Boolean,
) {

    companion object Factory {
        fun create(
            uid: String,
            pageType: String,
            actionType: String,
            cate: String?,
            dataPool: Map<String, String>,
            isOpenClient: Boolean
        ): LegoLogEntry {

            // This factory always sets cookId, city, backup, source and idPool to "-". cookId is a
            // var, so it can be reassigned after creation.
            return LegoLogEntry(
                cookId = "-",
                userid = Factory.valueOrDash(uid),
                city = "-",
                backup = "-",
                source = "-",
                idPool = "-",
                pageType = Factory.valueOrDash(pageType),
                actionType = Factory.valueOrDash(actionType),
                cate = Factory.valueOrDash(cate),
                dataPool = Factory.valueOrDash(
                    dataPool.let { if (it.isEmpty()) "" else JSONObject(it).toString() }
                ),
                isOpenClient = isOpenClient
            )

        }

        /**
         * Null and "" both map to "-", so no field of a created entry is empty.
         */
        fun valueOrDash(value: String?): String {
            return if (value.isNullOrEmpty()) "-" else value
        }
    }
}
