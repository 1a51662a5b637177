/*
 * Dispatches transfer events delivered as Messages on the Looper passed to the constructor, so
 * listener callbacks run on that Looper's thread. msg.what selects the event, and msg.obj carries
 * a DownloadMessage whose type field says whether the listeners list or the fileItems list
 * applies. Listeners are notified only for type 1: what 5 calls onDownloading, what 7 calls
 * onSuccess, and what 9 calls onError. Each message is handled between NBS preRunMethod and
 * sufRunMethod calls.
 */
package app.transfer.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;

import app.platform.module.filetransfer.FileUtils;
import app.platform.module.filetransfer.listener.DownloadListener;
import app.platform.module.filetransfer.listener.DownloadMessage;
import app.platform.module.filetransfer.listener.FileItem;
import app.log.Logger;

import java.util.List;

/**
 * The NBS instrumentation annotation pairs with the runnableInspect field below.
 */
@NBSInstrumented
public class TransferHandler extends Handler {
    /**
     * Robust redirect field. A supported patch replaces handleMessage entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Per-instance NBS inspector, kept out of Java serialization by transient. Every use re-reads
     * and null-checks it.
     */
    public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

    /**
     * The looper decides which thread every callback runs on. As with any Handler, it must be
     * prepared and looping for messages to be handled.
     */
    public TransferHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // preRunMethod is called before the patch check, so both the patched and the normal path
        // are covered.
        NBSRunnableInspect inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        // On the patched path sufRunMethod is still called before returning, which keeps the pre
        // and suf calls paired.
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6451, new Class[]{Message.class}, Void.TYPE).isSupported) {
            NBSRunnableInspect patchedInspect = this.runnableInspect;
            if (patchedInspect != null) {
                patchedInspect.sufRunMethod();
            }
            return;
        }
        // The base Handler.handleMessage does nothing, so all dispatch happens below.
        super.handleMessage(msg);
        //解析数据
        int downloadMode = 0;
        // These defaults remain when msg.obj is null or not a DownloadMessage. Type 0 matches no
        // branch, so such a message reaches no listener.
        LaunchDownloadModel downloadModel = null;
        List<DownloadListener> listeners = null;
        Exception error = null;
        int errorCode = 0;
        List<FileItem> fileItems = null;

        // For a msg.obj of another class, the cast is the first step to throw, so no field is
        // copied. The exception is logged and handling continues with the defaults.
        try {
            if (msg.obj != null) {
                DownloadMessage data = (DownloadMessage) msg.obj;
                downloadMode = data.type;
                listeners = data.listeners;
                fileItems = data.fileItems;
                // A model of any other class is passed to listeners as null instead of failing the
                // cast.
                downloadModel = data.model instanceof LaunchDownloadModel ? (LaunchDownloadModel) data.model : null;
                error = data.error;
                errorCode = data.errorCode;
            }
        } catch (Exception e) {
            Logger.error("FileTransferService 中 handler 接收到消息，但消息中数据类型不正确");
        }

        // Worked example: what 7 with type 1 and listeners [a, null] calls a.onSuccess(model) once
        // and skips the null entry. A what value outside 0–9 falls to default.
        switch (msg.what) {
            case 0:
                if (downloadMode == 1) {
                    for (int i = 0; i < FileUtils.size(listeners); i++) {
                        DownloadListener listener = FileUtils.get(listeners, i);
                    }
                } else if (downloadMode == 3) {
                    for (int i = 0; i < FileUtils.size(fileItems); i++) {
                        FileItem item = FileUtils.get(fileItems, i);
                    }
                }
                break;
            case 1:
                if (downloadMode == 1) {
                    for (int i = 0; i < FileUtils.size(listeners); i++) {
                        DownloadListener listener = FileUtils.get(listeners, i);
                    }
                } else if (downloadMode == 3) {
                    for (int i = 0; i < FileUtils.size(fileItems); i++) {
                        FileItem item = FileUtils.get(fileItems, i);
                    }
                }
                break;
            case 2:
                if (downloadMode == 1) {
                    for (int i = 0; i < FileUtils.size(listeners); i++) {
                        DownloadListener listener = FileUtils.get(listeners, i);
                    }
                } else if (downloadMode == 3) {
                    for (int i = 0; i < FileUtils.size(fileItems); i++) {
                        FileItem item = FileUtils.get(fileItems, i);
                    }
                }
                break;
            case 3:
                if (downloadMode == 1) {
                    for (int i = 0; i < FileUtils.size(listeners); i++) {
                        DownloadListener listener = FileUtils.get(listeners, i);
                    }
                } else if (downloadMode == 3) {
                    for (int i = 0; i < FileUtils.size(fileItems); i++) {
                        FileItem item = FileUtils.get(fileItems, i);
                    }
                }
                break;
            case 4:
                if (downloadMode == 1) {
                    for (int i = 0; i < FileUtils.size(listeners); i++) {
                        DownloadListener listener = FileUtils.get(listeners, i);
                    }
                } else if (downloadMode == 3) {
                    for (int i = 0; i < FileUtils.size(fileItems); i++) {
                        FileItem item = FileUtils.get(fileItems, i);
                    }
                }
                break;
            //下载状态：开始下载
            case 5:
                if (downloadMode == 1) {
                    for (int i = 0; i < FileUtils.size(listeners); i++) {
                        DownloadListener listener = FileUtils.get(listeners, i);
                        // Listeners are called in list order. Nothing here catches an exception
                        // from a callback, so a throwing listener stops the remaining listeners
                        // and the closing sufRunMethod.
                        if (listener != null) {
                            listener.onDownloading(downloadModel);
                        }
                    }
                } else if (downloadMode == 2) {
                    for (int i = 0; i < FileUtils.size(listeners); i++) {
                        DownloadListener listener = FileUtils.get(listeners, i);
                    }
                }
                break;
            case 6:
                if (downloadMode == 3) {
                    for (int i = 0; i < FileUtils.size(fileItems); i++) {
                        FileItem item = FileUtils.get(fileItems, i);
                    }
                } else if (downloadMode == 4) {
                    for (int i = 0; i < FileUtils.size(fileItems); i++) {
                        FileItem item = FileUtils.get(fileItems, i);
                    }
                }
                break;
            //下载状态：下载完成
            case 7:
                if (downloadMode == 1) {
                    for (int i = 0; i < FileUtils.size(listeners); i++) {
                        DownloadListener listener = FileUtils.get(listeners, i);
                        if (listener != null) {
                            listener.onSuccess(downloadModel);
                        }
                    }
                } else if (downloadMode == 2) {
                    for (int i = 0; i < FileUtils.size(listeners); i++) {
                        DownloadListener listener = FileUtils.get(listeners, i);
                    }
                } else if (downloadMode == 3) {
                    for (int i = 0; i < FileUtils.size(fileItems); i++) {
                        FileItem item = FileUtils.get(fileItems, i);
                    }
                } else if (downloadMode == 4) {
                    for (int i = 0; i < FileUtils.size(fileItems); i++) {
                        FileItem item = FileUtils.get(fileItems, i);
                    }
                }
                break;
            case 8:
                if (downloadMode == 1) {
                    for (int i = 0; i < FileUtils.size(listeners); i++) {
                        DownloadListener listener = FileUtils.get(listeners, i);
                    }
                } else if (downloadMode == 3) {
                    for (int i = 0; i < FileUtils.size(fileItems); i++) {
                        FileItem item = FileUtils.get(fileItems, i);
                    }
                }
                break;
            //下载状态：下载失败
            case 9:
                // A failure message without an Exception reaches no listener, even for type 1.
                if (error != null) {
                    if (downloadMode == 1) {
                        for (int i = 0; i < FileUtils.size(listeners); i++) {
                            DownloadListener listener = FileUtils.get(listeners, i);
                            if (listener != null) {
                                // errorCode is forwarded unchanged. It stays 0 when msg.obj was
                                // null or of the wrong class, but then type is 0 and this line is
                                // not reached.
                                listener.onError(downloadModel, error,errorCode);
                            }
                        }
                    } else if (downloadMode == 3) {
                        for (int i = 0; i < FileUtils.size(fileItems); i++) {
                            FileItem item = FileUtils.get(fileItems, i);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Closes the inspection bracket opened at the top. It is reached on every unpatched path
        // unless a callback throws.
        NBSRunnableInspect finishedInspect = this.runnableInspect;
        if (finishedInspect != null) {
            finishedInspect.sufRunMethod();
        }
    }
}
