// Stand-in for the file-transfer SDK's service (com.ralsavex.module.filetransfer.service, the
// maker's module, which no registry serves): hands out the handler that delivers transfer events
// to their listeners on the main thread (the tree's TransferHandler).
package com.ralsavex.module.filetransfer.service;

import android.os.Handler;
import android.os.Looper;

import app.transfer.service.TransferHandler;

public final class FileTransferService {
    private static volatile Handler handler;

    private FileTransferService() {
    }

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (FileTransferService.class) {
                if (handler == null) {
                    handler = new TransferHandler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
