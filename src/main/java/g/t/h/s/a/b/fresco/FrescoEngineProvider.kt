/*
 * A startup task that, when run, installs FrescoImageBinder as the global ImageRequests loader so
 * image loads go through Fresco.
 */
package g.t.h.s.a.b.fresco

import media.picker.image.ImageRequests
import app.boot.ModuleConfig
import app.startup.task.StartupTask
import app.startup.task.Task

@StartupTask(name = "MediaStore-Fresco图片加载引擎")
class FrescoEngineProvider: Task {
    override fun execute(config: ModuleConfig) {
        // 设置引擎实现
        ImageRequests.loader = FrescoImageBinder()
    }
}
