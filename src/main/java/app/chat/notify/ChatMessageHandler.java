/*
 * Handles pushed chat-message notifies by turning each one into a local message entity, storing it
 * once per client id, broadcasting it to subscribers on the main thread and sending an
 * acknowledgement back. getCmd binds the handler to its command, and handle does the work. For a
 * received message, handle also calls ReadReceiptHandler.markMessagesRead for the peer. Every
 * method first asks the patch proxy, and when a patch claims the call its result replaces the
 * body. The single instance from getInstance owns one ack callback that every acknowledgement
 * reuses.
 */
package app.chat.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.chat.message.SendMsgNotify;
import app.event.dispatch.BroadcastDispatchTask;
import app.event.dispatch.SubscriberRegistry;
import app.im.config.ImConfigProvider;
import app.im.db.store.MessageStore;
import app.im.message.wrapper.SendMsgNotifyWrapper;
import app.im.message.wrapper.MessageWrapper;
import app.im.message.wrapper.AckMsgRespWrapper;
import app.log.Logger;
import app.message.bus.MainThreadExecutor;
import app.message.bus.NumberUtils;
import app.patch.redirect.RedirectHolder;
import app.net.command.Command;
import app.net.command.CommandRegistry;
import app.socket.api.ImException;
import app.socket.api.MessageListener;
import socket.listener.CmdListener;
import socket.sender.LongParamSender;
import socket.sender.SenderFactory;
import im.db.entity.MessageVo;
import im.sysmsg.parse.MessageParser;

public class ChatMessageHandler extends CmdListener {
    /**
     * Set through double-checked locking in getInstance; volatile stops another thread from seeing
     * a half-built handler.
     */
    public static volatile ChatMessageHandler instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Given to every ack sender. Unless a patch answers, its accept returns false and its onError
     * ignores the failure.
     */
    public MessageListener<AckMsgRespWrapper> messageCallback;

    public ChatMessageHandler() {
        super();
        this.messageCallback = new MessageListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean accept(MessageWrapper wrapper) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{wrapper}, this, changeQuickRedirect, false, 4580,
                        new Class[]{MessageWrapper.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                AckMsgRespWrapper response = (AckMsgRespWrapper) wrapper;
                return false;
            }

            @Override
            public void onError(ImException exception) {

            }

        };
    }

    /**
     * A patch result wins. Otherwise the instance is built at most once, because the second null
     * check inside the lock stops two racing callers from both constructing it.
     */
    public static ChatMessageHandler getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4577, new Class[0],
                ChatMessageHandler.class);
        if (result.isSupported) {
            return (ChatMessageHandler) result.result;
        }

        if(ChatMessageHandler.instance == null) {
            Class lock = ChatMessageHandler.class;
            synchronized(lock) {
                if(ChatMessageHandler.instance == null) {
                    ChatMessageHandler.instance = new ChatMessageHandler();
                }
            }
        }

        return ChatMessageHandler.instance;
    }

    @Override
    public Command getCmd() {
        return CommandRegistry.zzmsgNotify;
    }

    @Override
    public boolean handle(MessageWrapper wrapper) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{wrapper}, this, changeQuickRedirect, false, 4579,
                new Class[]{MessageWrapper.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Stays true unless the typed patch point below supplies a value, so a null wrapper or a
        // null message still returns true.
        boolean handled = true;
        SendMsgNotifyWrapper notifyWrapper = (SendMsgNotifyWrapper) wrapper;
        PatchProxyResult innerResult = PatchProxy.proxy(new Object[]{notifyWrapper}, this, changeQuickRedirect, false,
                4578, new Class[]{SendMsgNotifyWrapper.class}, boolean.class);
        if (innerResult.isSupported) {
            handled = (Boolean) innerResult.result;
        } else if (notifyWrapper != null && notifyWrapper.message != null) {
            Logger.appenderDebug(Logger.INFO, "receive chat message notify");
            SendMsgNotify notify = notifyWrapper.message;
            // convert the pushed notify into a local message entity
            PatchProxyResult convertResult = PatchProxy.proxy(new Object[]{notify}, null,
                    RedirectHolder.changeQuickRedirect, true, 5262, new Class[]{SendMsgNotify.class}, MessageVo.class);
            MessageVo message;
            if (convertResult.isSupported) {
                message = (MessageVo) convertResult.result;
            } else {
                message = new MessageVo();
                message.clientId = notify.clientMsgId;
                message.msgId = notify.msgId;
                // Direction comes from the sender. With own uid 100, a notify from 100 to 200 is
                // an outgoing copy (target 200, not received), while one from 200 to 100 is
                // received (target 200); either way targetUid is the peer.
                if (notify.fromUid.longValue() == ImConfigProvider.getInstance().uid) {
                    message.targetUid = notify.toUid;
                    message.isReceived = Boolean.FALSE;
                } else {
                    message.targetUid = notify.fromUid;
                    message.isReceived = Boolean.TRUE;
                }
                // Received messages get readStatus 1 and outgoing ones get sendStatus 4, which
                // ReadReceiptHandler later moves to 5.
                if (message.isReceived) {
                    message.readStatus = 1;
                } else {
                    message.sendStatus = 4;
                }
                message.time = notify.time;
                message.content = notify.msgData;
                // The parser runs after content is set, so it sees the message body before the
                // entity is stored.
                new MessageParser(message).parseXml();
            }
            // The client id guards against duplicates: a repeated notify for a stored message
            // skips the save, the broadcast, the read marking and the ack.
            if(!MessageStore.getInstance().isMsgExist(message.clientId)) {
                MessageStore.getInstance().saveMessage(message, true, true);
                SubscriberRegistry registry = SubscriberRegistry.getInstance();
                // The broadcast is posted to the main thread only when no patch takes over the
                // registry step.
                if (!PatchProxy.proxy(new Object[]{message}, registry, SubscriberRegistry.changeQuickRedirect, false,
                        4521, new Class[]{MessageVo.class}, void.class).isSupported) {
                    MainThreadExecutor.getInstance().post(new BroadcastDispatchTask(registry, message));
                }
                Boolean received = message.isReceived;
                if (received != null && received) {
                    Integer type = message.type;
                    // Only received messages whose type is non-null and not 8 mark the peer's sent
                    // messages read, up to this message's time.
                    if (type != null && 8 != type.intValue()) {
                        ReadReceiptHandler.getInstance().markMessagesRead(NumberUtils.unboxLong(message.targetUid),
                                NumberUtils.unboxLong(message.time));
                    }
                }

                // The ack carries the server msgId, with the peer as fromUid and the own uid as
                // both toUid and uid.
                LongParamSender sender = SenderFactory.create();
                sender.fromUid = message.targetUid;
                sender.toUid = ImConfigProvider.getInstance().uid;
                sender.msgId = message.msgId;
                sender.uid = ImConfigProvider.getInstance().uid;
                sender.listener = this.messageCallback;
                sender.send();
            }
        }

        return handled;
    }

    @Override
    public void onError(ImException exception) {
    }
}
