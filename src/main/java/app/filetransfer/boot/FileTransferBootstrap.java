/*
 * Startup task, registered under the StartupTask annotation name, that initializes DownloadManager
 * with the application context taken from the ModuleConfig it receives.
 */
package app.filetransfer.boot;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.boot.ModuleConfig;
import app.startup.task.StartupTask;
import app.startup.task.Task;
import app.platform.module.filetransfer.DownloadManager;

/**
 * Boot：文件传输初始化
 */
@StartupTask(
        name = "com.ralsavex.module.filetransfer:core:FileTransferBoot"
)
public class FileTransferBootstrap implements Task {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute(@NonNull ModuleConfig params) {
        // A supported Robust patch replaces the whole body. Otherwise the application's context,
        // not the Application object itself, is handed to DownloadManager.init.
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 6410,
                new Class[]{ModuleConfig.class}, void.class).isSupported) {
            return;
        }

        // 初始化 下载框架
        DownloadManager.init(params.getApplication().getApplicationContext());
    }
}
