/*
 * Declares permission request data with id, name and description, and a lookup by id that returns
 * null.
 */
package app.permission.request

object SystemPermissionRegistry {

    fun findRequestData( permissionId: String): RequestSystemPermissionData? {
        return null
    }

    data class RequestSystemPermissionData(
        val permissionId: String,
        val permissionName: String,
        val description: String
    )
}
