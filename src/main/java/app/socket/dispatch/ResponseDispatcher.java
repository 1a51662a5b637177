/*
 * Moves socket response results and failures onto the session looper's thread and hands them to
 * the shared send-result notifier. notifyData and notifyException wrap a seq in a DispatchPayload
 * with either a decoded MessageWrapper or an ImException. They post it through the handler from
 * getHandler, or report the failure directly when no looper exists. DispatchHandler, running on
 * that looper, matches a response to the callback registered for its seq, or passes an error to
 * onSendFailed. Each public method first offers the call to PatchProxy and returns early when it
 * reports the call as supported.
 */
package app.socket.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import app.im.message.notify.ResponseCallbackRunnable;
import app.im.message.notify.SendResultNotifier;
import app.im.message.wrapper.MessageWrapper;
import app.log.Logger;
import app.net.ImLogger;
import app.net.command.Command;
import app.net.command.CommandRegistry;
import app.net.session.ImSessionHolder;
import app.protocol.exception.ExceptionFactory;
import app.socket.api.ImException;
import app.socket.api.ResponseCallback;
import app.socket.api.SendResultNotifierHolder;

public class ResponseDispatcher {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Cached handler that getHandler rebuilds whenever the looper it was built on is no longer the
     * session looper.
     */
    public DispatchHandler handler;
    
    /**
     * 派发错误或抛出的异常
     *
     * @param seq   请求时分配的seq
     * @param error 错误或抛出的异常
     */
    public final void notifyException(int seq, ImException error) {
        if (PatchProxy.proxy(new Object[]{new Integer(seq), error}, this, changeQuickRedirect, false, 4383, new Class[]{Integer.TYPE, ImException.class}, Void.TYPE).isSupported) {
            return;
        }
        DispatchPayload payload;
        Message message;
        // The message comes from the Message pool; if no handler is found it is never sent, and
        // only its payload's seq is read.
        message = Message.obtain();
        message.what = DispatchHandler.WHAT_ON_ERROR;
        payload = new DispatchPayload();
        payload.seq = seq;
        payload.error = error;
        message.obj = payload;
        DispatchHandler callerHandler = getHandler();
        // Without a looper the failure is reported at once on the calling thread. A null error
        // becomes code -5 with empty cmd, subCmd and message suffix, so notifyException(7, null)
        // fails seq 7 with the text "notify exception but not handler#".
        if (null == callerHandler) {
            SendResultNotifierHolder.notifier.onSendFailed(((DispatchPayload) message.obj).seq, ExceptionFactory.createException("notify exception but not handler#" + (null == error ? "" : error.getMessage()), null == error ? -5 : error.code, null == error ? "" : error.cmd, null == error ? "" : error.subCmd, ""));
        } else {
            callerHandler.sendMessage(message);
        }
    }
    
    public final void notifyData(int seq, MessageWrapper vo) {
        if (PatchProxy.proxy(new Object[]{new Integer(seq), vo}, this, changeQuickRedirect, false, 4382, new Class[]{Integer.TYPE, MessageWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        DispatchPayload payload;
        Message message;
        message = Message.obtain();
        message.what = DispatchHandler.WHAT_ON_CALLBACK;
        payload = new DispatchPayload();
        payload.seq = seq;
        payload.response = vo;
        message.obj = payload;
        DispatchHandler callerHandler = getHandler();
        // The fallback calls getHandler again and finds no handler either unless a looper appeared
        // meanwhile. In that case seq is failed through onSendFailed with code -1 and the response
        // is dropped.
        if (null == callerHandler) {
            notifyException(seq, ExceptionFactory.createException("notifyGetData handler is null", -1, "", "", ""));
        } else {
            callerHandler.sendMessage(message);
        }
    }
    
    /**
     * Synchronized so concurrent callers of notifyData and notifyException share one handler per
     * looper. It returns null while the session has no looper, and both callers treat null as
     * their failure path.
     */
    @Nullable
    public final synchronized DispatchHandler getHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4384, new Class[0], DispatchHandler.class);
        if (result.isSupported) {
            return (DispatchHandler) result.result;
        }
        Looper looper = ImSessionHolder.LooperHolder.getLooper();
        if (looper == null) {
            return null;
        }
        // looper变化后重新创建handler
        if (this.handler == null || this.handler.getLooper() != looper) {
            this.handler = new DispatchHandler(looper);
        }
        return this.handler;
    }
    
    /**
     * Holds a seq with either response (for WHAT_ON_CALLBACK) or error (for WHAT_ON_ERROR); the
     * other field stays null.
     */
    public static class DispatchPayload {
        
        public int seq;
        public MessageWrapper response;
        public ImException error;
    }
    
    /**
     * Inner class, so each handler keeps a reference to its dispatcher. Every return path in
     * handleMessage calls inspect.sufRunMethod after preRunMethod, keeping the two paired.
     */
    @NBSInstrumented
    public class DispatchHandler extends Handler {
        
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final int WHAT_ON_ERROR = 2;
        public static final int WHAT_ON_CALLBACK = 1;
        public transient NBSRunnableInspect inspect = new NBSRunnableInspect();
        
        public DispatchHandler(Looper looper) {
            super(looper);
        }
        
        @Override
        public void handleMessage(Message msg) {
            if (inspect != null) {
                inspect.preRunMethod();
            }
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4385, new Class[]{Message.class}, Void.TYPE).isSupported) {
                if (inspect != null) {
                    inspect.sufRunMethod();
                }
                return;
            }
            // Payloads of any other type are ignored without a callback or failure report.
            if (msg.what == WHAT_ON_CALLBACK) {
                if (!(msg.obj instanceof DispatchPayload)) {
                    if (inspect != null) {
                        inspect.sufRunMethod();
                    }
                    return;
                }
                DispatchPayload payload = (DispatchPayload) msg.obj;
                Logger.logf("im_socket_receive_right seq=%s vo=%s", payload.seq, payload.response);
                SendResultNotifier notifier = SendResultNotifierHolder.notifier;
                int seq = payload.seq;
                MessageWrapper response = payload.response;
                // Lookup and delivery happen while holding the notifier's monitor, so code that
                // changes the callback map under the same lock cannot interleave. A null response
                // is skipped silently.
                synchronized (notifier) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(seq), response}, notifier, SendResultNotifier.changeQuickRedirect, false, 2870, new Class[]{Integer.TYPE, MessageWrapper.class}, Void.TYPE).isSupported
                            && response != null) {
                        ResponseCallback callback = notifier.callbacks.get(seq);
                        if (callback == null) {
                            // 找不到对应seq的回调，按超时包上报
                            Command cmd = response.cmd;
                            ImLogger.log("socket", "timeoutPackage", "cmd", cmd == null ? "" : cmd.toString());
                        } else {
                            Logger.logf("onGetMessage response= ", response);
                            // Responses whose cmd equals SYNC_CALLBACK_CMD are delivered inline on
                            // this handler thread while the lock is still held. All others are
                            // wrapped in ResponseCallbackRunnable and run later by the notifier's
                            // executor.
                            if (response.cmd.equals(CommandRegistry.SYNC_CALLBACK_CMD)) {
                                callback.onResponse(response);
                            } else {
                                notifier.executor.execute(new ResponseCallbackRunnable(notifier, callback, response));
                            }
                        }
                    }
                }
            } else if (msg.what == WHAT_ON_ERROR) {
                if (!(msg.obj instanceof DispatchPayload)) {
                    if (inspect != null) {
                        inspect.sufRunMethod();
                    }
                    return;
                }
                // The stored seq and error go to onSendFailed as they are; error may be null if
                // notifyException was called with null.
                SendResultNotifierHolder.notifier.onSendFailed(((DispatchPayload) msg.obj).seq, ((DispatchPayload) msg.obj).error);
            }
            if (inspect != null) {
                inspect.sufRunMethod();
            }
        }
    }
}
