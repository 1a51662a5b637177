package com.ralsavex.base.permission

/**
 * One permission a page's @PermissionScene asks for, and whether the page needs it to open.
 */
data class PermissionValue(val permission: String, val block: Boolean)
