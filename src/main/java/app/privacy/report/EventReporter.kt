/*
 * Only writes the page type and action type as one line through the Report logger.
 */
package app.privacy.report

import app.privacy.log.PrivacyLogger

/**
 * 隐私弹窗的埋点上报：按页面类型与事件类型记录一次。
 */
object EventReporter {
    private val logger = PrivacyLogger.create("Report")

    fun report(pageType: String, actionType: String) {
        logger.info("report pageType=$pageType actionType=$actionType")
    }
}
