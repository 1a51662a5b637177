package com.ralsavex.lib.zzhotfix.model

import androidx.annotation.Keep

/**
 * Patch(补丁)信息
 */
@Keep
internal data class PatchCacheVo(
        val appPackageName: String,
        val appVersionName: String,
        val appChannel: String,
        val patchConfig: String
)
