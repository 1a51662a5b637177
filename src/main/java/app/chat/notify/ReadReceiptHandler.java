/*
 * Marks outgoing messages as read. handle passes a read notify's start and end times to
 * markMessagesRead, and ChatMessageHandler also calls markMessagesRead for newly received
 * messages. markMessagesRead moves matching rows from send status 4 to 5, then broadcasts the uid
 * and time to subscribers on the main thread.
 */
package app.chat.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.greendao.MessageVoDao;

import app.event.dispatch.RangeDispatchTask;
import app.event.dispatch.SubscriberRegistry;
import app.im.db.store.MessageStore;
import app.im.message.wrapper.MessageWrapper;
import app.im.message.wrapper.MsgReadedNotifyWrapper;
import app.log.Logger;
import app.message.bus.MainThreadExecutor;
import app.net.ImLogger;
import app.net.command.Command;
import app.net.command.CommandRegistry;
import app.socket.api.ImException;
import socket.listener.CmdListener;
import im.db.core.DbManager;
import im.db.entity.MessageVo;

import java.util.Iterator;
import java.util.List;

public class ReadReceiptHandler extends CmdListener {
    public static volatile ReadReceiptHandler instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReadReceiptHandler() {
        super();
    }

    public static ReadReceiptHandler getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4584, new Class[0],
                ReadReceiptHandler.class);
        if (result.isSupported) {
            return (ReadReceiptHandler) result.result;
        }

        if(ReadReceiptHandler.instance == null) {
            Class lock = ReadReceiptHandler.class;
            synchronized(lock) {
                if(ReadReceiptHandler.instance == null) {
                    ReadReceiptHandler.instance = new ReadReceiptHandler();
                }
            }
        }

        return ReadReceiptHandler.instance;
    }

    @Override
    public Command getCmd() {
        return CommandRegistry.zzmsgMsgReadedNotify;
    }

    @Override
    public boolean handle(MessageWrapper wrapper) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{wrapper}, this, changeQuickRedirect, false, 4587,
                new Class[]{MessageWrapper.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean handled = true;
        MsgReadedNotifyWrapper notifyWrapper = (MsgReadedNotifyWrapper) wrapper;
        PatchProxyResult innerResult = PatchProxy.proxy(new Object[]{notifyWrapper}, this, changeQuickRedirect, false,
                4585, new Class[]{MsgReadedNotifyWrapper.class}, boolean.class);
        if (innerResult.isSupported) {
            handled = (Boolean) innerResult.result;
        } else if (notifyWrapper != null && notifyWrapper.getStartTime() > 0L && notifyWrapper.getEndTime() > 0L) {
            // Reached only when both times are positive; otherwise nothing is marked, yet the call
            // still returns true.
            Logger.appenderDebug(Logger.INFO, "receive msg readed notify");
            this.markMessagesRead(notifyWrapper.getStartTime(), notifyWrapper.getEndTime());
        }

        return handled;
    }

    /**
     * Takes a peer uid and an inclusive upper time bound. For uid 200 and time 1000, status-4 rows
     * at 900 and 1000 move to 5, while one at 1100 stays at 4.
     */
    public void markMessagesRead(long uid, long time) {
        if (PatchProxy.proxy(new Object[]{new Long(uid), new Long(time)}, this, changeQuickRedirect, false, 4586,
                new Class[]{long.class, long.class}, void.class).isSupported) {
            return;
        }

        Logger.appenderDebug(Logger.INFO, "set msg readed and send notify");
        MessageStore store = MessageStore.getInstance();
        // The database step is skipped when a patch claims it or the store reports no database,
        // but the broadcast below still happens.
        if (!PatchProxy.proxy(new Object[]{new Long(uid), new Long(time)}, store, MessageStore.changeQuickRedirect,
                false, 5157, new Class[]{long.class, long.class}, void.class).isSupported && store.isDbAvailable()) {
            try {
                // sent messages up to the given time become read
                List<MessageVo> list = DbManager.getInstance().messageVoDao.queryBuilder()
                        .where(MessageVoDao.Properties.TargetUid.eq(uid)).where(MessageVoDao.Properties.SendStatus.eq(4))
                        .where(MessageVoDao.Properties.Time.le(time)).list();
                // An empty result writes nothing; a non-empty one is saved with a single
                // updateMessages call.
                if (list != null && !list.isEmpty()) {
                    Iterator<MessageVo> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().sendStatus = 5;
                    }
                    store.updateMessages(list);
                }
            } catch (Exception e) {
                // Query and update failures are logged and traced but not rethrown, so subscribers
                // are still notified.
                Logger.appenderError(Logger.WARN, "message setReadByUid error", e);
                ImLogger.trace("imdb", "setMsgReadByUid", "error", e.toString());
            }
        }

        SubscriberRegistry registry = SubscriberRegistry.getInstance();
        if (!PatchProxy.proxy(new Object[]{new Long(uid), new Long(time)}, registry,
                SubscriberRegistry.changeQuickRedirect, false, 4522, new Class[]{long.class, long.class},
                void.class).isSupported) {
            // Subscribers hear of the read range even when no row changed.
            MainThreadExecutor.getInstance().post(new RangeDispatchTask(registry, uid, time));
        }
    }

    @Override
    public void onError(ImException exception) {
    }
}
