/*
 * Each code is the integer that PrivacyPermissionStore persists and maps back on restore.
 */
package app.privacy.auth

/**
 * 授权状态码。
 *
 */
enum class AuthState(val code: Int) {
    UNDETERMINED(0),
    GRANTED(1),
    REFUSED(2)
}
