/*
 * Checks two outcomes of TaskNode.runTask. A task whose execute throws leaves its node finished
 * but not succeeded, and the exception does not escape the call. A task's StartupTask process type
 * decides whether it runs in the current process. Recording counts execute calls, so the test can
 * tell a skipped task from one that ran.
 */
package app.startup.task

import app.boot.ModuleConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskNodeTest {

    private class Recording(val fail: Boolean) : Task {
        var runs = 0
        override fun execute(config: ModuleConfig) {
            runs++
            if (fail) throw IllegalStateException("boom")
        }
    }

    @Test
    fun failureIsCaughtAndProcessRuleIsApplied() {
        val failing = TaskNode(Recording(true), StartupTask(name = "failing"))
        TaskNode.runTask(failing)
        assertTrue(failing.finished)
        assertFalse(failing.succeeded)

        // This is the main process: a MAIN task runs, a SECONDARY one is skipped but succeeds.
        val main = Recording(false)
        TaskNode.runTask(TaskNode(main, StartupTask(name = "main", process = ProcessType.MAIN)))
        val secondary = Recording(false)
        val secondaryNode = TaskNode(secondary, StartupTask(name = "sub", process = ProcessType.SECONDARY))
        TaskNode.runTask(secondaryNode)
        assertEquals(1, main.runs)
        // Zero runs together with succeeded true means a process mismatch is reported as success,
        // not as failure.
        assertEquals(0, secondary.runs)
        assertTrue(secondaryNode.succeeded)
    }
}
