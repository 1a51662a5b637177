/*
 * Sends IM frames through a Handler on the session's Looper, in three steps. A what=3 message
 * holds a PendingMessage: a command, a protobuf body and packet fields. These are wrapped in a
 * CProtocolClientReq, turned into an ImFrame with a header, and queued as what=1. A what=1 message
 * writes the header and then the body to the socket, and on success it schedules a what=2 timeout
 * check. A what=2 message either resends the frame after a computed delay or reports a timeout.
 * Failures go to SendResultNotifierHolder.notifier, keyed by the frame's state value. The pending
 * list holds sent frames that are waiting for their check.
 */
package app.socket.dispatch;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.im.module.ReconnectStrategyImpl;

import app.socket.api.ImException;
import app.socket.api.MessageSender;
import app.socket.api.RawSenderHolder;
import app.socket.api.ReconnectStrategy;
import app.socket.api.ReloginTrigger;
import app.socket.api.SendResultNotifierHolder;
import app.socket.api.SocketChannelProvider;
import app.socket.receive.PackageReceiver;
import app.socket.receive.SocketImpl;
import app.im.core.socket.receive.SocketPackageSender;

import app.im.header.ImFrame;
import app.im.header.ImHeader;
import app.im.header.ImPacket;
import app.chat.message.CProtocolClientReq;
import app.net.command.Command;
import app.net.command.CommandRegistry;
import app.net.ConnectionMonitor;
import app.net.ImLogger;
import app.net.ImSessionState;
import app.protocol.exception.ExceptionFactory;
import app.protocol.exception.OtherErrorException;
import app.message.bus.GsonUtils;
import app.AppContext;
import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/**
 * The instance held by MessageSender.SenderHolder; every frame step runs on the handler that
 * getHandler2 returns.
 */
public class DefaultMessageSender implements MessageSender {

    /**
     * Touched only in handleMessage. A frame with no extra is added after it is sent, unless its
     * command is the untracked one. It is removed when its check fires, and the whole list is
     * cleared when the clear-timeout command is sent.
     */
    public List<ImFrame> pending = new ArrayList<>();
    /**
     * Created lazily by getHandler2 and replaced when the session looper changes.
     */
    public SocketHandler handler;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Wraps the frame in a what=1 message and posts it after delay milliseconds; a null frame is
     * ignored. Handler treats a negative delay such as -1 as zero, so such a frame is sent as soon
     * as the queue reaches it.
     */
    public final void postMessage(ImFrame frame, long delay) {
        if (PatchProxy.proxy(new Object[]{frame, new Long(delay)}, this, changeQuickRedirect, false, 4372, new Class[]{ImFrame.class, Long.TYPE}, Void.TYPE).isSupported || frame == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = 1;
        message.obj = frame;
        Handler handler2 = getHandler2();
        if (handler2 == null) {
            // With no looper there is no thread to send on, so the frame fails at once with code
            // -1, keyed by frame.state.
            SendResultNotifierHolder.notifier.onSendFailed(((ImFrame) message.obj).state, ExceptionFactory.createException("DefaultBasePbMsgSender.sendPackageVoMsg handler is null", -1, frame.token, frame.key, GsonUtils.toJson(frame.message)));
            return;
        }
        handler2.sendMessageDelayed(message, delay);
    }

    /**
     * Static bridge used by the resend path in case 2; it only forwards to postMessage.
     */
    public static void postDelayed(DefaultMessageSender defaultMessageSender, ImFrame vo, long delay) {
        if (PatchProxy.proxy(new Object[]{defaultMessageSender, vo, new Long(delay)}, null, changeQuickRedirect, true, 4377, new Class[]{DefaultMessageSender.class, ImFrame.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        defaultMessageSender.postMessage(vo, delay);
    }

    /**
     * Input for a what=3 message. cmd gives cmd/subCmd and the needLogin flag, body is the wire
     * protobuf to nest, and vo supplies the request header fields and the frame's sequence.
     */
    public static class PendingMessage {
        public com.squareup.wire.Message body;
        public Command cmd;
        public ImPacket vo;
    }

    /**
     * Synchronized so concurrent callers create and see a single handler. Returns null while the
     * session has no looper. When the looper has changed, a new handler is built for the new
     * looper and returned.
     */
    @Nullable
    public final synchronized SocketHandler getHandler2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4373, new Class[0], SocketHandler.class);
        if (result.isSupported) {
            return (SocketHandler) result.result;
        }
        Looper looper = ImSessionState.instance.getLooper();
        if (looper == null) {
            return null;
        } else {
            if (this.handler == null) {
                this.handler = new SocketHandler(looper);
                Logger.debug(Logger.INFO, "im_socket_key getHandler() handler=null, create new");
            } else if (this.handler.getLooper() != looper) {
                Logger.debug(Logger.INFO, "im_socket_key getHandler() handler.loop not equal, create new");
                // Dropping the old handler's queue discards any frames and timeout checks still
                // waiting there; they are not moved to the new handler.
                this.handler.removeCallbacksAndMessages(null);
                this.handler = new SocketHandler(looper);
            }
            return this.handler;
        }
    }

    /**
     * Runs the what=1, 2 and 3 steps on the session looper, one message at a time.
     */
    @NBSInstrumented
    public class SocketHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();
        
        public SocketHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // preRunMethod and sufRunMethod bracket every run, including the early return when a
            // patch handles the message.
            NBSRunnableInspect runInspect = this.runnableInspect;
            if (runInspect != null) {
                runInspect.preRunMethod();
            }
            // Only the timeout branch reads this; it becomes false when the frame cannot be
            // resent, which triggers the -6 failure.
            boolean isSend = true;
            if (PatchProxy.proxy(new Object[]{message}, this, SocketHandler.changeQuickRedirect, false, 4380, new Class[]{Message.class}, Void.TYPE).isSupported) {
                NBSRunnableInspect finishInspect = this.runnableInspect;
                if (finishInspect != null) {
                    finishInspect.sufRunMethod();
                }
                return;
            }
            switch (message.what) {
                // what=1 writes a frame. retryCount is raised before the write, so it counts every
                // attempt, failed ones included, starting at 1 on the first send.
                case 1: {
                    if (!(message.obj instanceof ImFrame)) {
                        break;
                    }
                    ((ImFrame) message.obj).retryCount++;
                    Logger.info("sockettiaoshi DefaultBasePbMsgSender SEND " + message.obj);
                    PackageReceiver receiver = RawSenderHolder.rawSender;
                    ImFrame frame = (ImFrame) message.obj;
                    boolean sent;
                    // If a patch hook handles the send, the writing below is skipped and the
                    // hook's boolean becomes the outcome.
                    PatchProxyResult sendResult = PatchProxy.proxy(new Object[]{frame}, receiver, PackageReceiver.changeQuickRedirect, false, 4386, new Class[]{ImFrame.class}, boolean.class);
                    if (sendResult.isSupported) {
                        sent = (Boolean) sendResult.result;
                    } else {
                        SocketPackageSender packageSender = SocketPackageSender.InstanceHolder.instance;
                        PatchProxyResult writeResult = PatchProxy.proxy(new Object[]{frame}, packageSender, SocketPackageSender.changeQuickRedirect, false, 4389, new Class[]{ImFrame.class}, boolean.class);
                        if (writeResult.isSupported) {
                            sent = (Boolean) writeResult.result;
                        } else {
                            int sendSeq = 0;
                            try {
                                // A null frame or one with a negative state is never written and
                                // counts as a failed send.
                                if (frame != null && frame.state >= 0) {
                                    // Frames whose command needs login (closed) are written only
                                    // while ConnectionMonitor reports a connection. Otherwise the
                                    // thrown OtherErrorException leads to a relogin request and
                                    // sent=false.
                                    if (frame.closed && !ConnectionMonitor.InstanceHolder.instance.isConnected()) {
                                        throw new OtherErrorException("not a valid socket");
                                    }
                                    ImHeader header = frame.header;
                                    if (header != null) {
                                        // a frame without body announces an empty body in its header
                                        if (frame.body == null) {
                                            header.orgLen = 0;
                                        }
                                        sendSeq = frame.state;
                                        Logger.infoFormat("im_socket_send_raw seq=%s, cmd=%s subCmd=%s", sendSeq, frame.token, frame.key);
                                        SocketChannelProvider headerChannel = SocketChannelProvider.SocketChannelHolder.instance;
                                        // Header and body go out as two writes in this order, and
                                        // the header's orgLen must match the body written
                                        // next.
                                        byte[] headerBytes = header.toBytes();
                                        ((SocketImpl) headerChannel).write(headerBytes);
                                        Logger.infoFormat("im_socket_send_right seq=%s, header=%s", sendSeq, header);
                                        SocketChannelProvider bodyChannel = SocketChannelProvider.SocketChannelHolder.instance;
                                        byte[] bodyBytes = frame.body;
                                        ((SocketImpl) bodyChannel).write(bodyBytes);
                                        Logger.infoFormat("im_socket_send_right seq=%s, body=%s", sendSeq, frame.message);
                                        sent = true;
                                    } else {
                                        Logger.info("socketlack header");
                                        sent = false;
                                    }
                                } else {
                                    Logger.info("socketfetch null vo");
                                    sent = false;
                                }
                            } catch (OtherErrorException exception) {
                                ReloginTrigger.ReloginTriggerHolder.instance.tryRelogin("autoRelogin");
                                Logger.infoFormat("im_socket_send_error seq=%s exception=%s", sendSeq, exception);
                                sent = false;
                            }
                        }
                    }
                    // flag counts successful writes and retryCount counts attempts; the resend
                    // rules in case 2 compare the two.
                    if (sent) {
                        ((ImFrame) message.obj).flag++;
                    }
                    // A failed write is reported at once, with code -7, only when closed is false.
                    // A failed frame with closed set still gets a timeout check, so it is later
                    // resent or reported as a timeout.
                    if (!sent && !((ImFrame) message.obj).closed) {
                        SendResultNotifierHolder.notifier.onSendFailed(((ImFrame) message.obj).state, ExceptionFactory.createException("login send fail", -7, "", "", ""));
                        break;
                    } else {
                        // schedule the timeout check for the sent frame
                        DefaultMessageSender sender = DefaultMessageSender.this;
                        ImFrame sentFrame = (ImFrame) message.obj;
                        // When neither patch hook takes over, a what=2 check message is built for
                        // the frame.
                        if (!PatchProxy.proxy(new Object[]{sender, sentFrame}, null, DefaultMessageSender.changeQuickRedirect, true, 4376, new Class[]{DefaultMessageSender.class, ImFrame.class}, Void.TYPE).isSupported) {
                            if (!PatchProxy.proxy(new Object[]{sentFrame}, sender, DefaultMessageSender.changeQuickRedirect, false, 4370, new Class[]{ImFrame.class}, Void.TYPE).isSupported && sentFrame != null) {
                                Message timeoutMessage = Message.obtain();
                                timeoutMessage.what = 2;
                                timeoutMessage.obj = sentFrame;
                                Handler timeoutHandler = sender.getHandler2();
                                // The check cannot be scheduled without a looper, so the frame
                                // fails with code -1 instead.
                                if (timeoutHandler == null) {
                                    ImException exception = ExceptionFactory.createException("DefaultBasePbMsgSender.sendCheckTimeoutMsg handler is null", -1, sentFrame.token, sentFrame.key, GsonUtils.toJson(sentFrame.message));
                                    SendResultNotifierHolder.notifier.onSendFailed(((ImFrame) timeoutMessage.obj).state, exception);
                                } else if (Command.find(sentFrame.token, sentFrame.key) == CommandRegistry.clearTimeoutCommand) {
                                    timeoutHandler.removeMessages(2);
                                    sender.pending.clear();
                                } else if (sentFrame.extra == null) {
                                    // The wait is 15000 ms plus the attempt count in milliseconds.
                                    // For example, the first send waits 15001 ms and the second
                                    // 15002 ms.
                                    timeoutHandler.sendMessageDelayed(timeoutMessage, sentFrame.retryCount + 15000L);
                                    // The untracked command is still timed but is not kept in
                                    // pending.
                                    if (Command.find(sentFrame.token, sentFrame.key) != CommandRegistry.untrackedCommand) {
                                        sender.pending.add(sentFrame);
                                    }
                                } else {
                                    // Frames carrying extra get a shorter 5000 ms check and stay
                                    // out of pending; when the check fires they are failed, not
                                    // resent.
                                    timeoutHandler.sendMessageDelayed(timeoutMessage, 5000L);
                                }
                            }
                        }
                        break;
                    }
                }
                // what=2 is a timeout check. The frame leaves pending first, whatever happens
                // next.
                case 2: {
                    if (!(message.obj instanceof ImFrame)) {
                        break;
                    }

                    DefaultMessageSender.this.pending.remove(message.obj);
                    // When no listener is registered for this sequence any more, the check ends
                    // with neither a resend nor a failure.
                    if (!SendResultNotifierHolder.notifier.isRegistered(((ImFrame) message.obj).state)) {
                        break;
                    } else {
                        Logger.info("sockettiaoshi DefaultBasePbMsgSender check time out " + message.obj);
                        ImLogger.trace("socket", "timeout", new String[]{"canResend", "" + ((ImFrame) message.obj).isConnected(), "subcmd", ((ImFrame) message.obj).key, "seq", String.valueOf(((ImFrame) message.obj).state)});
                        // Frames with extra are never resent; they fall through to the -6 time-out
                        // failure.
                        if (((ImFrame) message.obj).extra != null) {
                            isSend = false;
                        } else {
                               // The frame's own isConnected decides whether a resend is allowed.
                               boolean  canResend = ((ImFrame) message.obj).isConnected();
                               if (canResend) {

                                   ImLogger.trace("socket", "resendPackage", new String[]{"cmd", ((ImFrame) message.obj).token, "subcmd", ((ImFrame) message.obj).key, "data", GsonUtils.toJson(((ImFrame) message.obj).message), "strategy", "default"});
                                   ((ReconnectStrategyImpl) ReconnectStrategy.ReconnectStrategyHolder.instance).retryIfDelayed();
                                   DefaultMessageSender sender = DefaultMessageSender.this;
                                   ImFrame resendFrame = (ImFrame) message.obj;
                                   long delay;
                                   // The delay stays -1, meaning resend now, unless a connection
                                   // recheck finds the link gone. In that case a relogin is
                                   // requested and the resend waits.
                                   PatchProxyResult delayResult = PatchProxy.proxy(new Object[]{sender, resendFrame}, null, DefaultMessageSender.changeQuickRedirect, true, 4378, new Class[]{DefaultMessageSender.class, ImFrame.class}, long.class);
                                   if (delayResult.isSupported) {
                                       delay = (Long) delayResult.result;
                                   } else {
                                       PatchProxyResult instanceDelayResult = PatchProxy.proxy(new Object[]{resendFrame}, sender, DefaultMessageSender.changeQuickRedirect, false, 4374, new Class[]{ImFrame.class}, long.class);
                                       if (instanceDelayResult.isSupported) {
                                           delay = (Long) instanceDelayResult.result;
                                       } else if (resendFrame != null && ConnectionMonitor.InstanceHolder.instance.isConnected()) {
                                           ConnectionMonitor monitor;
                                           // After exactly one successful write on a high-speed
                                           // connection, the speed is rechecked. A lost connection
                                           // gives a 7500 ms wait; a kept one resends at once.
                                           if (resendFrame.flag == 1 && (monitor = ConnectionMonitor.InstanceHolder.instance).highSpeed) {
                                               monitor.checkSpeed();
                                               boolean connected = ConnectionMonitor.InstanceHolder.instance.isConnected();
                                               if (!connected) {
                                                   ReloginTrigger.ReloginTriggerHolder.instance.tryRelogin("autoRelogin");
                                               }
                                               if (connected) {
                                                   delay = -1;
                                               } else {
                                                   // quick retry delay
                                                   delay = 7500L;
                                               }
                                           } else {
                                               // The frame counts as at its retry limit only when
                                               // it has two successful writes out of two attempts.
                                               // flag=2 with retryCount=2 qualifies, while flag=2
                                               // with retryCount=3 does not and resends at once.
                                               PatchProxyResult retryMaxResult = PatchProxy.proxy(new Object[0], resendFrame, ImFrame.changeQuickRedirect, false, 3058, new Class[0], boolean.class);
                                               boolean retryMax;
                                               if (retryMaxResult.isSupported) {
                                                   retryMax = (Boolean) retryMaxResult.result;
                                               } else {
                                                   retryMax = resendFrame.flag == 2 && resendFrame.flag == resendFrame.retryCount;
                                               }
                                               // At the limit the connection is rechecked. A lost
                                               // link requests relogin and waits 15000 ms; a live
                                               // one resends at once.
                                               if (retryMax) {
                                                   ConnectionMonitor.InstanceHolder.instance.checkSpeed();
                                                   boolean connected = ConnectionMonitor.InstanceHolder.instance.isConnected();
                                                   if (!connected) {
                                                       ReloginTrigger.ReloginTriggerHolder.instance.tryRelogin("autoRelogin");
                                                   }
                                                   if (!connected) {
                                                       // reconnect delay
                                                       delay = 15000L;
                                                   } else {
                                                       delay = -1;
                                                   }
                                               } else {
                                                   delay = -1;
                                               }
                                           }
                                       } else {
                                           delay = -1;
                                       }
                                   }
                                   // The frame goes back through case 1, which raises retryCount
                                   // again and schedules a new check after the write.
                                   DefaultMessageSender.postDelayed(DefaultMessageSender.this, (ImFrame) message.obj, delay);
                               } else {
                                   // canResend is false here, so isSend becomes false and the
                                   // failure below is reported.
                                   isSend = canResend;
                               }
                        }
                        // Fails with code -6. The message records the active network, whether it
                        // is available and its type, with empty text when there is no active
                        // network.
                        if (!isSend){
                            NetworkInfo activeNetworkInfo = ((ConnectivityManager) AppContext.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
                            SendResultNotifierHolder.notifier.onSendFailed(((ImFrame) message.obj).state, ExceptionFactory.createException("time out" + ("#netInfo =" + activeNetworkInfo) + (";netInfoAvailable = " + (activeNetworkInfo == null ? "" : Boolean.valueOf(activeNetworkInfo.isAvailable()))) + (";netType = " + (activeNetworkInfo != null ? Integer.valueOf(activeNetworkInfo.getType()) : "")), -6, ((ImFrame) message.obj).token, ((ImFrame) message.obj).key, GsonUtils.toJson(((ImFrame) message.obj).message)));
                        }
                      break;
                    }
                }
                // what=3 builds a frame from a PendingMessage and queues it as what=1. Each failed
                // check below only logs and drops the message; no listener is told.
                case 3: {
                    if (!(message.obj instanceof PendingMessage)) {
                        break;
                    }

                    Logger.info("sockettiaoshi DefaultBasePbMsgSender PACKAGE_SOURCE_VO " + ((PendingMessage) message.obj).cmd);
                    DefaultMessageSender defaultMessageSender = DefaultMessageSender.this;
                    PendingMessage pendingMessage = (PendingMessage) message.obj;
                    if (PatchProxy.proxy(new Object[]{defaultMessageSender, pendingMessage}, null, DefaultMessageSender.changeQuickRedirect, true, 4379, new Class[]{DefaultMessageSender.class, PendingMessage.class}, Void.TYPE).isSupported) {
                        break;
                    } else if (PatchProxy.proxy(new Object[]{pendingMessage}, defaultMessageSender, DefaultMessageSender.changeQuickRedirect, false, 4375, new Class[]{PendingMessage.class}, Void.TYPE).isSupported) {
                        break;
                    } else if (pendingMessage == null) {
                        break;
                    } else {
                        Command command = pendingMessage.cmd;
                        com.squareup.wire.Message requestBody = pendingMessage.body;
                        ImPacket commonVo = pendingMessage.vo;

                        // The command must exist and report isComplete, the body must be non-null,
                        // and the packet must exist with a non-negative type, because type becomes
                        // the sequence.
                        if (command == null || !command.isComplete()) {
                            Logger.error(Logger.INFO, "send", "send pb msg");
                            break;
                        } else if (requestBody == null) {
                            Logger.error(Logger.INFO, "send", "pb msg is null cmd = " + command);
                            break;
                        } else {
                            byte[] reqBodyBytes = requestBody.encode();
                            if (commonVo == null || commonVo.type < 0) {
                                Logger.error(Logger.INFO, "send", "lack common vo");
                                break;
                            }
                            // The encoded protobuf body is nested as protocolContent in a
                            // CProtocolClientReq. The command and packet fill the other fields,
                            // and the whole encoded request becomes the frame body.
                            CProtocolClientReq.Builder builder = new CProtocolClientReq.Builder();
                            builder.cmd = command.cmd;
                            builder.subCmd = command.subCmd;
                            builder.version = commonVo.host;
                            builder.uid = commonVo.sequence;
                            builder.seq = commonVo.type;
                            builder.sourceType = commonVo.port;
                            builder.protocolContent = ByteString.of(reqBodyBytes);
                            CProtocolClientReq req = builder.build();
                            // commonVo.type is both the request's seq and the value given to the
                            // frame.
                            ImFrame frame = new ImFrame(commonVo.type);


                            frame.body = req.encode();

                            // commands without a registered priority use 2
                            int priority = 2;

                            // A patch result wins, then the CommandRegistry entry, then the
                            // default.
                            PatchProxyResult priorityResult = PatchProxy.proxy(new Object[]{command}, null, CommandRegistry.changeQuickRedirect, true, 2866, new Class[]{Command.class}, Integer.TYPE);
                            if (priorityResult.isSupported) {
                                priority = (Integer) priorityResult.result;
                            } else {
                                Integer registeredPriority = CommandRegistry.priorities.get(command);
                                if (registeredPriority != null) {
                                    priority = registeredPriority;
                                }
                            }

                            // The header carries the encoded request length; for example, a
                            // 40-byte request gives ImHeader(priority, 40).
                            int bodyLength = frame.body != null ? frame.body.length : 0;
                            frame.header = new ImHeader(priority, bodyLength);
                            // closed comes from command.needLogin. It decides both the connection
                            // check before writing and whether a failed write is reported at once.
                            frame.closed = command.needLogin;
                            // token and key hold cmd and subCmd; later code uses them for
                            // Command.find, logging and error reports.
                            frame.token = command.cmd;
                            frame.key = command.subCmd;
                            frame.message = requestBody;
                            // A non-null extra selects the 5000 ms, no-resend timeout path;
                            // timestamp takes the packet's sequence, which is also the request
                            // uid.
                            frame.extra = commonVo.payload;
                            frame.timestamp = commonVo.sequence;
                            // Posts to this same handler with no delay, so the frame is written
                            // after messages that are already due.
                            defaultMessageSender.postMessage(frame, -1);
                            break;
                        }
                    }
                }
            }
            // Every case ends with break and reaches this point, so the inspection closes once per
            // message.
            NBSRunnableInspect finishInspect = this.runnableInspect;
            if (finishInspect != null) {
                finishInspect.sufRunMethod();
            }
        }
    }

}
