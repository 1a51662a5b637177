/*
 * Applies a withdrawal notify to local storage, using the notify's timestamp as the client id and
 * its id as the peer uid. If no stored message has that client id, nothing happens. Otherwise the
 * messages triggered by the withdrawn one are deleted and the matching rows are flagged as
 * withdrawn in one transaction. Subscribers then get the uid, client id and message on the main
 * thread, and the peer's session takes the message as its latest. Each store or registry step runs
 * only when the patch proxy does not claim it, and the database steps run only while the store
 * reports the database available.
 */
package app.chat.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.greendao.MessageVoDao;

import app.event.dispatch.RangeWithPayloadDispatchTask;
import app.event.dispatch.SubscriberRegistry;
import app.im.db.store.ContactsManager;
import app.im.db.store.MessageStore;
import app.im.message.wrapper.BackwardNotifyWrapper;
import app.im.message.wrapper.MessageWrapper;
import app.log.Logger;
import app.message.bus.MainThreadExecutor;
import app.net.command.Command;
import app.net.command.CommandRegistry;
import app.socket.api.ImException;
import socket.listener.CmdListener;
import im.db.core.DbManager;
import im.db.entity.MessageVo;
import im.db.entity.SessionEntity;

import java.util.Iterator;
import java.util.List;

public class MsgBackwardHandler extends CmdListener {
    /**
     * Volatile, for the double-checked lazy creation in getInstance.
     */
    public static volatile MsgBackwardHandler instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    public MsgBackwardHandler() {
        super();
    }

    public static MsgBackwardHandler getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4581, new Class[0],
                MsgBackwardHandler.class);
        if (result.isSupported) {
            return (MsgBackwardHandler) result.result;
        }

        if(MsgBackwardHandler.instance == null) {
            Class lock = MsgBackwardHandler.class;
            synchronized(lock) {
                if(MsgBackwardHandler.instance == null) {
                    MsgBackwardHandler.instance = new MsgBackwardHandler();
                }
            }
        }

        return MsgBackwardHandler.instance;
    }

    @Override
    public Command getCmd() {
        return CommandRegistry.zzmsgBackwardNotify;
    }

    @Override
    public boolean handle(MessageWrapper wrapper) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{wrapper}, this, changeQuickRedirect, false, 4583,
                new Class[]{MessageWrapper.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean handled = true;
        BackwardNotifyWrapper notifyWrapper = (BackwardNotifyWrapper) wrapper;
        PatchProxyResult innerResult = PatchProxy.proxy(new Object[]{notifyWrapper}, this, changeQuickRedirect, false,
                4582, new Class[]{BackwardNotifyWrapper.class}, boolean.class);
        if (innerResult.isSupported) {
            handled = (Boolean) innerResult.result;
        } else if (notifyWrapper != null) {
            Logger.appenderDebug(Logger.INFO, "receive MsgBackward notify");
            // This lookup uses the client id alone, while the flagging step below also filters on
            // the peer uid.
            MessageVo message = MessageStore.getInstance().queryByClientId(notifyWrapper.getTimestamp());
            if(message != null) {
                // drop the messages triggered by the withdrawn one
                MessageStore triggerStore = MessageStore.getInstance();
                Long msgId = message.msgId;
                // A message without a msgId is matched as trigger id 0.
                long triggerMsgId;
                if (msgId == null) {
                    triggerMsgId = 0L;
                } else {
                    triggerMsgId = msgId;
                }
                if (!PatchProxy.proxy(new Object[]{new Long(triggerMsgId)}, triggerStore,
                        MessageStore.changeQuickRedirect, false, 5160, new Class[]{long.class}, void.class).isSupported
                        && triggerStore.isDbAvailable()) {
                    // Deletes in one statement, without detaching entities from the DAO's identity
                    // scope.
                    DbManager.getInstance().messageVoDao.queryBuilder()
                            .where(MessageVoDao.Properties.TriggerMsgId.eq(triggerMsgId)).buildDelete()
                            .executeDeleteWithoutDetachingEntities();
                }

                // flag the withdrawn message itself
                MessageStore backwardStore = MessageStore.getInstance();
                long clientId = notifyWrapper.getTimestamp();
                long uid = notifyWrapper.getId();
                if (!PatchProxy.proxy(new Object[]{new Long(clientId), new Long(uid)}, backwardStore,
                        MessageStore.changeQuickRedirect, false, 5162, new Class[]{long.class, long.class},
                        void.class).isSupported && backwardStore.isDbAvailable()) {
                    // Every row with this client id and target uid is flagged; for example, two
                    // copies of one message for peer 200 both become withdrawn, and updateInTx
                    // writes them in a single transaction.
                    List<MessageVo> list = DbManager.getInstance().messageVoDao.queryBuilder()
                            .where(MessageVoDao.Properties.ClientId.eq(clientId))
                            .where(MessageVoDao.Properties.TargetUid.eq(uid)).build().list();
                    if (list != null) {
                        Iterator<MessageVo> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().isBackward = Boolean.TRUE;
                        }
                        DbManager.getInstance().messageVoDao.updateInTx(list);
                    }
                }

                SubscriberRegistry registry = SubscriberRegistry.getInstance();
                long targetUid = notifyWrapper.getId();
                long backwardClientId = notifyWrapper.getTimestamp();
                // Subscribers get the message object that was read before the flag update; the
                // dispatch is posted to the main thread unless a patch claims the registry step.
                if (!PatchProxy.proxy(new Object[]{new Long(targetUid), new Long(backwardClientId), message}, registry,
                        SubscriberRegistry.changeQuickRedirect, false, 4523,
                        new Class[]{long.class, long.class, MessageVo.class}, void.class).isSupported) {
                    MainThreadExecutor.getInstance().post(
                            new RangeWithPayloadDispatchTask(registry, targetUid, backwardClientId, message));
                }

                // Runs only if the peer already has a session; the withdrawn message becomes its
                // contact entry before updateContactLastMessage is called with true.
                SessionEntity session = ContactsManager.getInstance().queryContactByUid(notifyWrapper.getId());
                if(session != null) {
                    session.setContact(message);
                    ContactsManager.getInstance().updateContactLastMessage(session, true);
                }
            }
        }

        return handled;
    }

    @Override
    public void onError(ImException exception) {
    }
}
