/*
 * Each level takes a tag and a message; hotfix code passes zzhotfix.
 */
package app.logging

/**
 * 分等级记录log（debug、info、warning）
 */
interface LevelLogger {
	fun logDebug(tag: String, message: String)
	
	fun logInfo(tag: String, message: String)
	
	fun logWarn(tag: String, message: String)
}
