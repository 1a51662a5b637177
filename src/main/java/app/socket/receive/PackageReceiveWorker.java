/*
 * Runs the socket read loop on its own thread. Each pass reads a fixed 48-byte header, checks its
 * magic number, reads orgLen body bytes and hands the assembled ImFrame to the shared raw sender.
 * Any failure interrupts the thread, which ends the loop after that pass. If the loop exits while
 * running is still true, the worker asks for a relogin and posts message what 3, carrying itself,
 * to the SocketManager handler.
 */
package app.socket.receive;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.im.header.ImFrame;
import app.im.header.ImHeader;
import app.log.Logger;
import app.net.ConnectionMonitor;
import app.net.ImLogger;
import app.net.SocketManager;
import app.socket.api.ImException;
import app.socket.api.RawSenderHolder;
import app.socket.api.ReloginTrigger;
import app.socket.api.SocketChannelProvider;

public class PackageReceiveWorker extends Thread {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Checked together with isInterrupted on each pass. If the loop ends while this is still true,
     * the exit path requests a relogin.
     */
    public boolean running = true;
    
    @Override
    public void run() {
        ImHeader header;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.log("receivestart receive.." + Thread.currentThread().getId());
        while (!this.isInterrupted() && running) {
            try {
                int i = 48;
                Logger.log("receiveread i = " + i);
                // Blocks until all 48 header bytes arrive or throws. Only a completed read marks
                // the connection as alive in ConnectionMonitor.
                byte[] headerBytes = ((SocketImpl) SocketChannelProvider.SocketChannelHolder.instance).read(i);
                ConnectionMonitor.InstanceHolder.instance.setKeepAlive(true);
                header = new ImHeader();
                header.parse(headerBytes);
                
                int bytenumbers = header.orgLen;
                
                Logger.log("sockettiaoshi PackageVoReceiveWorker bytenumbers = " + bytenumbers);
                
                // 包头魔数校验
                if (537986824 != header.magicNum) {
                    ImLogger.log("socket", "socketDisconnect", "reason", "1002", "csheader", header.magicNum + "", "header", null == headerBytes ? "" : okio.ByteString.of(headerBytes).toString(), "pbheader", header.toString());
                    // The thread interrupts itself instead of breaking, so the while condition
                    // ends the loop once this pass finishes.
                    this.interrupt();
                    Logger.log("sockettiaoshi PackageVoReceiveWorker not right magic");
                } else {
                    Logger.log("sockettiaoshi PackageVoReceiveWorker resp bytes number = " + bytenumbers);
                    // A header with orgLen of 0 or less produces no frame, and the loop goes on to
                    // read the next header.
                    if (bytenumbers > 0) {
                        byte[] data = ((SocketImpl) SocketChannelProvider.SocketChannelHolder.instance).read(bytenumbers);
                        if (null == data) {
                            Logger.log("sockettiaoshi PackageVoReceiveWorker data == null");
                            ImLogger.log("socket", "socketDisconnect", "reason", "1002", "byteNumbers", bytenumbers + "");
                            this.interrupt();
                        } else {
                            ImFrame pack = new ImFrame(-2);
                            pack.header = header;
                            pack.body = data;
                            
                            boolean localSuccess = RawSenderHolder.rawSender.receive(pack);
                            // 派发失败时中断接收线程
                            if (!localSuccess) {
                                ImLogger.log("socket", "socketDisconnect", "reason", "1002");
                                this.interrupt();
                            }
                        }
                    }
                }
            } catch (ImException srcException) {
                // An ImException from either read ends the loop the same way as a bad header or a
                // failed dispatch.
                this.interrupt();
                Logger.log("sockettiaoshi fetch exp " + srcException + " " + Thread.currentThread().getId());
            }
        }
        Logger.logWithPriority(20, "im_socket_key PackageVoReceiveWorker exit loop, interrupted=%s, isValid=%s", this.isInterrupted(), this.running);
        ImLogger.log("socket", "packageVoReceiveWorkerExit", "interrupted", this.isInterrupted() ? "1" : "0", "valid", this.running ? "1" : "0");
        // Exiting with running still true means the loop stopped on an error, so relogin runs and
        // the manager is told. The hasMessages check keeps at most one what-3 message queued.
        if (this.running) {
            ReloginTrigger.ReloginTriggerHolder.instance.tryRelogin("autoRelogin");
            SocketManager manager = ReloginTrigger.ReloginTriggerHolder.instance;
            if (!PatchProxy.proxy(new Object[]{this}, manager, SocketManager.changeQuickRedirect, false, 2788, new Class[]{Object.class}, Void.TYPE).isSupported) {
                Handler handler = manager.getHandler();
                if (handler != null && !handler.hasMessages(3)) {
                    Message message = Message.obtain();
                    message.what = 3;
                    message.obj = this;
                    handler.sendMessage(message);
                }
            }
        }
    }
}
