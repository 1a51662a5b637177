package com.ralsavex.module.core.boot

/**
 * 启动阶段：隐私协议同意前与同意后。
 */
enum class Stage {
    /** 隐私协议未同意（Application 创建时） */
    PRIVACY_NOT_GRANTED,

    /** 隐私协议已同意 */
    PRIVACY_GRANTED
}
