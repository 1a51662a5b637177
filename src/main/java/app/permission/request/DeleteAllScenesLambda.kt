/*
 * Deletes every stored scene through the scene DAO, logging any failure and never rethrowing it to
 * the caller.
 */
package app.permission.request

import app.permission.scene.DatabaseHolder

internal class DeleteAllScenesLambda {

    /**
     * Safe to call when the database throws, because every Throwable is caught and only logged, so
     * callers get no signal of failure.
     */
    suspend operator fun invoke() {
        try {
            DatabaseHolder.getDatabase().sceneDao().deleteAll()
        } catch (e: Throwable) {
            UsageRecorder.getLogger().error("deleteAllScene error", e)
        }
    }
}
