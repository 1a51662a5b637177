package com.ralsavex.module.privacy.permission

import java.io.Serializable

/**
 * How one Android permission is presented to the user: its title, short label, why it is needed,
 * and any extra text.
 */
data class PermissionDetail(
    val title: String,
    val permission: String,
    val label: String,
    val description: String,
    val extra: String? = null,
) : Serializable
