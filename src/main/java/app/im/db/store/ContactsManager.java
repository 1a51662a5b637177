package app.im.db.store;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.db.greendao.ContactsVoDao;
import com.ralsavex.im.sdk.db.greendao.MessageVoDao;
import com.ralsavex.im.sdk.db.greendao.SystemMessageVoDao;

import app.log.Logger;
import app.net.ImLogger;
import app.core.im.sdk.client.ContactCache;
import app.event.dispatch.MessageNotifier;
import app.event.dispatch.NotifyInsertTask;
import im.db.core.DbManager;
import im.db.entity.ChangePayload;
import im.db.entity.Message2;
import im.db.entity.MessageVo;
import im.db.entity.SessionEntity;
import im.db.entity.SmMessageVo;
import app.message.bus.MainThreadExecutor;
import app.message.bus.NumberUtils;
import app.service.ServiceRegistry;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ContactsManager {
    public static volatile ContactsManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Double-checked locking. The volatile field keeps another thread from seeing a partly built
     * instance.
     */
    public static ContactsManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5107, new Class[0], ContactsManager.class);
        if (result.isSupported) {
            return (ContactsManager) result.result;
        }
        if (instance == null) {
            synchronized (ContactsManager.class) {
                if (instance == null) {
                    instance = new ContactsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 插入联系人
     *
     * @param notifyChange 是否通知联系人变化
     */
    public void insertContacts(final SessionEntity contacts, final boolean notifyChange) {
        // Does nothing when the contacts DAO is absent. Any exception during the write is logged
        // and swallowed, so the caller gets no failure signal.
        if (PatchProxy.proxy(new Object[]{contacts, new Byte(notifyChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5127, new Class[]{SessionEntity.class, Boolean.TYPE}, Void.TYPE).isSupported || !isDbAvailable()) {
            return;
        }
        Throwable throwable;
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] stackTrace;
        int count;
        int i;
        try {
            if (contacts.uid == null) {
                // a contact without uid is not stored; log the caller's stack instead
                throwable = new Throwable();
                stackTrace = throwable.getStackTrace();
                count = stackTrace.length;

                for (i = 0; i < count; ++i) {
                    StackTraceElement element = stackTrace[i];
                    sb.append(element.toString());
                    sb.append("\n");
                }

                ImLogger.log("imdb", "insertContacts", "stacktrace", sb.toString());
            } else {
                // The stored type always comes from ContactCache and overwrites whatever the
                // caller set.
                contacts.type = ContactCache.getInstance().getChatType(contacts.uid);
                // A row with the same key is overwritten, so inserting the same contact twice is
                // not an error.
                DbManager.getInstance().contactsDao.insertOrReplace(contacts);
                if (notifyChange) {
                    MessageNotifier notifier = MessageNotifier.getInstance();
                    // The notification is posted to the main thread rather than run in place. If
                    // the notifier's hook handles the call, nothing is posted.
                    if (!PatchProxy.proxy(new Object[]{contacts}, notifier, MessageNotifier.changeQuickRedirect, false, 4487, new Class[]{SessionEntity.class}, Void.TYPE).isSupported) {
                        MainThreadExecutor.getInstance().post(new NotifyInsertTask(notifier, contacts));
                    }
                }

            }
        } catch (Exception e) {
            Logger.error(30, "insertOrReplace contacts error", e);
            ImLogger.log("imdb", "insertContacts", "error", e.toString(), "contacts", contacts.toString());
        }
    }

    /**
     * Available means only that DbManager holds a contacts DAO.
     */
    public boolean isDbAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5130, new Class[0], Boolean.TYPE);
        return result.isSupported ? (Boolean) result.result : DbManager.getInstance().contactsDao != null;
    }

    /**
     * 查询单个联系人
     */
    public SessionEntity queryContactByUid(Long uid) {
        // Returns null for a null uid, an unavailable database, no match or a query error, and
        // callers cannot tell these apart. limit(1) keeps unique() from throwing when several rows
        // share the uid.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 5115, new Class[]{Long.class}, SessionEntity.class);
        if (result.isSupported) {
            return (SessionEntity) result.result;
        } else if (uid != null && isDbAvailable()) {
            try {
                return (SessionEntity) DbManager.getInstance().contactsDao.queryBuilder().where(ContactsVoDao.Properties.Uid.eq(uid)).limit(1).unique();
            } catch (Exception e) {
                Logger.error(30, "queryContacts error", e);
                ImLogger.log("imdb", "queryContacts", "error", e.toString());
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * @param uid  查询条件
     * @param type 查询条件
     */
    public SessionEntity queryContactByUidAndType(Long uid, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid, new Integer(type)}, this, changeQuickRedirect, false, 5116, new Class[]{Long.class, Integer.TYPE}, SessionEntity.class);
        if (result.isSupported) {
            return (SessionEntity) result.result;
        } else if (uid != null && isDbAvailable()) {
            try {
                return (SessionEntity) DbManager.getInstance().contactsDao.queryBuilder().where(ContactsVoDao.Properties.Uid.eq(uid)).where(ContactsVoDao.Properties.Type.eq(type)).limit(1).unique();
            } catch (Exception e) {
                Logger.error(30, "queryContacts error", e);
                ImLogger.log("imdb", "queryContacts", "error", e.toString());
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取包含未读消息的联系人
     *
     * @param whiteListForContacts 查询白名单，即不在该列表里的联系人
     */
    public List<SessionEntity> queryContactsWithUnread(List<Long> whiteListForContacts) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{whiteListForContacts}, this, changeQuickRedirect, false, 5118, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else if (!this.isDbAvailable()) {
            return null;
        } else {
            // Stays null when the query fails, so null means either an unavailable database or an
            // error.
            List result = null;

            try {
                QueryBuilder<SessionEntity> builder = DbManager.getInstance().contactsDao.queryBuilder();
                // An empty list adds no exclusion. A null list throws inside the try, and the
                // method returns null.
                if (!whiteListForContacts.isEmpty()) {
                    builder.where(ContactsVoDao.Properties.Uid.notIn(whiteListForContacts));
                }
                // Only contacts with unreadCount above 0, newest first, at most 1000 rows.
                builder.where(ContactsVoDao.Properties.UnreadCount.gt(0));
                builder.orderDesc(ContactsVoDao.Properties.Time).limit(1000);
                result = builder.list();
            } catch (Exception e) {
                Logger.error(30, "queryContactsLocallyWithUnread error", e);
                ImLogger.log("imdb", "queryContactsLocallyWithUnread", "error", e.toString());
            }

            return result;
        }
    }

    /**
     * 插入/更新联系人
     *
     * @param notifyChange 是否通知联系人变化
     */
    public void replaceContacts(final SessionEntity contacts, boolean notifyChange) {
        // Unlike insertContacts, this has no null-uid check, and it calls notifyContact on the
        // calling thread instead of posting to the main thread.
        if (PatchProxy.proxy(new Object[]{contacts, new Byte(notifyChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5128, new Class[]{SessionEntity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isDbAvailable()) {
            try {
                contacts.type = ContactCache.getInstance().getChatType(contacts.uid);
                DbManager.getInstance().contactsDao.insertOrReplace(contacts);
                if (notifyChange) {
                    MessageNotifier.getInstance().notifyContact(contacts);
                }
            } catch (Exception e) {
                Logger.error(30, "replace contacts error", e);
                ImLogger.log("imdb", "replaceContacts", "error", e.toString(), "contacts", contacts.toString());
            }
        }
    }

    /**
     * 更新联系人的最后一条消息
     *
     * @param notifyChange 是否通知联系人变化
     */
    public void updateContactLastMessage(SessionEntity contact, boolean notifyChange) {
        // Rebuilds the contact's preview from the newest stored message before saving. Whether a
        // row exists decides the path: insertContacts when none, replaceContacts otherwise; both
        // end in insertOrReplace.
        if (PatchProxy.proxy(new Object[]{contact, new Byte(notifyChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5119, new Class[]{SessionEntity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isDbAvailable()) {
            return;
        }
        boolean needInsert = true;
        // Unread count, draft, pin and mute are kept from the stored row, so any values the caller
        // put on contact for these are dropped.
        SessionEntity otherInfo = queryContactByUid(contact.uid);
        if (otherInfo != null) {
            contact.unreadCount = otherInfo.unreadCount;
            contact.draft = otherInfo.draft;
            contact.stickTop = otherInfo.stickTop;
            contact.mute = otherInfo.mute;
            needInsert = false;
        }

        // When uid is set, only the first non-null of lastMessage, lastSysMessage and lastSmMessage
        // is handled, in that order.
        if (contact.uid == null) {
            // no uid: nothing to look up; insertContacts below logs and skips it
        } else if (contact.lastMessage != null) {
            if (!MessageStore.getInstance().isMsgExist(contact.lastMessage.msgId)) {
                // The incoming message is stored first so the query below can return it. The
                // newest stored message then becomes the preview, so an older incoming message
                // never replaces a newer one.
                MessageStore.getInstance().insertOrReplace(contact.lastMessage);
            }

            // latest normal message (type < 1000) of this contact
            MessageStore messageStore = MessageStore.getInstance();
            long uid = contact.uid;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(uid)}, messageStore, MessageStore.changeQuickRedirect, false, 5144, new Class[]{Long.TYPE}, Message2.class);
            Message2 messageVo;
            if (proxyResult.isSupported) {
                messageVo = (Message2) proxyResult.result;
            } else if (messageStore.isDbAvailable()) {
                try {
                    // Messages with type 1000 or above never become the preview.
                    List<MessageVo> list = DbManager.getInstance().messageDao.queryBuilder()
                            .where(MessageVoDao.Properties.TargetUid.eq(uid))
                            .where(MessageVoDao.Properties.Type.lt(1000)).orderDesc(MessageVoDao.Properties.Time)
                            .limit(1).list();
                    if (list != null && !list.isEmpty()) {
                        messageVo = list.get(0);
                    } else {
                        messageVo = null;
                    }
                } catch (Exception e) {
                    Logger.error(30, "message getContactsLatestMessage error", e);
                    ImLogger.log("imdb", "getLatestMsg", "error", e.toString());
                    messageVo = null;
                }
            } else {
                messageVo = null;
            }
            // If no stored message is found or the query fails, contact keeps the preview and time
            // it came with.
            if (messageVo != null) {
                contact.applyLastMessage(messageVo);
                contact.time = messageVo.time;
                // relatedUid is parsed with fallback 0, and the related fields are copied only for
                // a positive id. For example, "123" is copied, while "abc" keeps the contact's own
                // values.
                long targetUserId = ServiceRegistry.getNumberParser().parseLongOrDefault(messageVo.relatedUid, 0L);
                if (targetUserId > 0L) {
                    contact.relatedUid = messageVo.relatedUid;
                    contact.relatedName = messageVo.relatedName;
                }
            }
        } else if (contact.lastSysMessage != null) {
            if (!SysMessageStore.getInstance().exists(contact.lastSysMessage.msgId)) {
                SysMessageStore.getInstance().insertOrReplace(contact.lastSysMessage);
            }

            // latest system message of this group
            SysMessageStore sysMessageStore = SysMessageStore.getInstance();
            long uid = contact.uid;
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(uid)}, sysMessageStore, SysMessageStore.changeQuickRedirect, false, 5191, new Class[]{Long.TYPE}, ChangePayload.class);
            ChangePayload messageVo;
            if (proxyResult.isSupported) {
                messageVo = (ChangePayload) proxyResult.result;
            } else if (sysMessageStore.isDbAvailable()) {
                try {
                    List<ChangePayload> list = DbManager.getInstance().systemMessageDao.queryBuilder()
                            .where(SystemMessageVoDao.Properties.GroupId.eq(uid))
                            .orderDesc(SystemMessageVoDao.Properties.Time).limit(1).list();
                    if (list != null && !list.isEmpty()) {
                        messageVo = list.get(0);
                    } else {
                        messageVo = null;
                    }
                } catch (Exception e) {
                    Logger.error(30, "sysmsg getLatestSysMsg error", e);
                    ImLogger.log("imdb", "getLatestSysMsg", "error", e.toString());
                    messageVo = null;
                }
            } else {
                messageVo = null;
            }
            if (messageVo != null) {
                ChangePayload lastSysMessage = contact.lastSysMessage;
                // A mismatch between the passed and the stored latest system message is only
                // logged; the stored one is applied either way.
                if (NumberUtils.normalizeMsgId(lastSysMessage.msgId) != NumberUtils.normalizeMsgId(messageVo.msgId)) {
                    ImLogger.log("zzim", "contactLastSysMsgNotMatch", "msgId1", String.valueOf(lastSysMessage.msgId), "time1", String.valueOf(lastSysMessage.time), "msgId2", String.valueOf(messageVo.msgId), "time2", String.valueOf(messageVo.time));
                }

                contact.applyLastSysMessage(messageVo);
                contact.time = messageVo.time;
            }
        } else if (contact.lastSmMessage != null) {
            if (!SmMessageStore.getInstance().isMsgExist(contact.lastSmMessage.msgId)) {
                SmMessageStore.getInstance().insertOrReplace(contact.lastSmMessage);
            }

            // Same order as the branches above: store if missing, then take the newest from
            // SmMessageStore.
            SmMessageVo messageVo = SmMessageStore.getInstance().getLatestMessage(contact.uid);
            if (messageVo != null) {
                contact.applyLastSmMessage(messageVo);
                contact.time = messageVo.time;
            }
        }

        if (needInsert) {
            insertContacts(contact, notifyChange);
        } else {
            replaceContacts(contact, notifyChange);
        }

    }
}
