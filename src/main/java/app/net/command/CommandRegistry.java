/*
 * Builds the fixed set of socket commands in its static block, and each one registers itself in
 * commands through the Command constructor. Most also get a MessageWrapper subclass, which
 * createHandler instantiates for an incoming reply or notification. Commands used by name are kept
 * in static final fields; the rest can be reached only through Command.find. The block then points
 * three role aliases at the login, logout and keep-alive commands and gives those three an entry
 * in priorities. Changing a pair or a handler here changes how Command.find and createHandler
 * resolve traffic.
 */
package app.net.command;

import app.im.message.notify.HangUpNotifyMessage;
import app.im.message.notify.UniversalNotifyMessage;
import socket.parser.BackwardMsgNotifyParser;
import socket.parser.CloudMsgRespParser;
import socket.parser.ContactUnreadInfoParser;
import socket.parser.ContactsRespParser;
import socket.parser.MsgBackwardRespParser;
import socket.parser.MsgReadedRespParser;
import socket.parser.ReadedMsgNotifyParser;
import socket.parser.ReadedMsgRespParser;
import socket.parser.ResetUnreadCountRespParser;
import socket.parser.SendMsgNotifyParser;
import socket.parser.SendMsgRespParser;
import socket.parser.UnreadMsgCountRespParser;
import socket.parser.UserDeleteContactRespParser;
import app.im.message.wrapper.BackwardNotifyWrapper;
import app.im.message.wrapper.RecentContactsResponseWrapper;
import app.im.message.wrapper.ContactsIncrementRespWrapper;
import app.im.message.wrapper.KeepAliveRespWrapper;
import app.im.message.wrapper.KickoutUserNotifyWrapper;
import app.im.message.wrapper.MessageWrapper;
import app.im.message.wrapper.SendMsgNotifyWrapper;
import app.im.message.wrapper.SysMsgNotifyWrapper;
import app.im.message.wrapper.MsgReadedNotifyWrapper;
import app.im.message.wrapper.ContactUnreadCountInfoWrapper;
import app.im.message.wrapper.GetUnreadMsgCountRespWrapper;
import app.im.message.wrapper.AckMsgRespWrapper;
import app.im.message.wrapper.GetPassSysMsgRespWrapper;
import app.im.message.wrapper.LoginResponseWrapper;
import app.im.message.wrapper.ResetUnreadCountWrapper;
import socket.room.SendRoomNotifyParser;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class CommandRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;


    /*
     * 命令的优先级
     * */
    public static HashMap<Command, Integer> priorities;



    /**
     * Its initializer runs before the static block below, because static initializers run in
     * textual order. So the map already exists when each Command constructor puts into it. Keys
     * are in the Command.toString form.
     */
    public static HashMap<String,Command> commands=new HashMap<String,Command>();



    /** 服务器主动发送过来的新消息 */
    public static final Command smmsgNotify;

    /**
     * Like every static final Command here, it is assigned exactly once in the static block and
     * names an instance that is also in commands.
     */
    public static final Command smmsgBackwardNotify;

    /** 服务器主动推送过来的已读列表 */
    public static final Command smmsgMsgReadedNotify;

    /** 重置联系人未读数 */
    public static final Command smmsgResetContactUnread;

    /** 未读消息总数 */
    public static final Command smmsgUnreadCount;

    /** 重置未读数目通知 */
    public static final Command smmsgResetUnreadNotify;

    /**
     * Its handler, AckMsgRespWrapper, is attached later in the block, after the login command is
     * built.
     */
    public static final Command zzmsgAck;

    public static final Command zzuserCommonOnlyUnreadCount;

    /**
     * 触发用户在另一台客户端登陆
     */
    public static final Command userKickout;

    public static final Command zzmsgMsgReadedNotify;

    /**
     * Registered with no handlerClass, so createHandler returns null for it.
     */
    public static final Command zzmsgPreloadMsg;

    public static final Command zzmsgResetContactUnread;

    public static final Command zzmsgNotify;

    /** 获取passport系统消息 */
    public static final Command zzmsgGetPassSysMsg;

    public static final Command zzmsgPushNotify;

    public static final Command zzmsgBackwardNotify;


    /** 重置未读数目通知 */
    public static final Command zzmsgResetUnreadNotify;

    /**
     * Its handler is assigned to a Class<? extends MessageWrapper> field, so
     * UniversalNotifyMessage has to be a MessageWrapper subclass for this to compile.
     */
    public static final Command universalNotify;

    public static final Command zzuserKeepAlive;

    /**
     * The only command whose needLogin is set to false in this block.
     */
    public static final Command zzuserLogin;

    /**
     * Has no handlerClass, so createHandler returns null for its reply.
     */
    public static final Command zzuserLogout;

    public static final Command zzuserCommonOnlyIncrementContacts;

    public static final Command voiceRoomNotify;

    /**
     * Has no handler, unlike voiceRoomNotify and voiceHangUpNotify.
     */
    public static final Command voiceGetRoom;

    public static final Command voiceHangUpNotify;
    /** The login reply is handed to its callback on the dispatch thread itself, before any later reply. */
    public static final Command SYNC_CALLBACK_CMD;
    /** Sending a logout drops every reply still awaited. */
    public static final Command clearTimeoutCommand;
    /** Keep-alives are not kept in the sender's pending list. */
    public static final Command untrackedCommand;

    /**
     * Returns a new handler on each call, built through the handler class's no-argument
     * constructor. Returns null when handlerClass is null, or prints the stack trace and returns
     * null when construction throws an Exception. Errors, such as a failed class initializer, are
     * not caught here.
     */
    public static MessageWrapper createHandler(Command command) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{command}, null, changeQuickRedirect, true, 2867, new Class[]{Command.class}, MessageWrapper.class);
        if (result.isSupported)
            return (MessageWrapper) result.result;

        MessageWrapper handler = null;
        // command must not be null, because its handlerClass is read directly.
        Class handlerClass = command.handlerClass;
        if (handlerClass != null) {
            try {
                handler = (MessageWrapper) handlerClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return handler;
    }



    static {
        // 创建时即注册到commands中
        new Command("smmsg", "send").handlerClass = SendMsgRespParser.class;
        // Each construction here takes the next lower id from Command.idCounter, so the order of
        // these lines fixes the ids.
        smmsgNotify = new Command("smmsg", "notify");
        // handlerClass is set after the constructor has registered the instance. The map holds
        // this same object, so find sees the handler.
        smmsgNotify.handlerClass = SendMsgNotifyParser.class;
        // Pairs built without a field, such as this one, are still registered by the constructor
        // and can be reached only through Command.find.
        new Command("smmsg", "backward").handlerClass = MsgBackwardRespParser.class;
        smmsgBackwardNotify = new Command("smmsg", "backward_notify");
        smmsgBackwardNotify.handlerClass = BackwardMsgNotifyParser.class;
        new Command("smmsg", "get_cloud_msg").handlerClass = CloudMsgRespParser.class;
        new Command("smuser", "get_contacts").handlerClass = ContactsRespParser.class;
        new Command("smmsg", "msg_readed").handlerClass = MsgReadedRespParser.class;
        smmsgMsgReadedNotify = new Command("smmsg", "msg_readed_notify");
        smmsgMsgReadedNotify.handlerClass = ReadedMsgNotifyParser.class;
        new Command("smmsg", "get_msg_readed").handlerClass = ReadedMsgRespParser.class;
        smmsgResetContactUnread = new Command("smmsg", "reset_contact_unread");
        smmsgResetContactUnread.handlerClass = ResetUnreadCountRespParser.class;
        smmsgUnreadCount = new Command("smmsg", "get_unread_count");
        smmsgUnreadCount.handlerClass = UnreadMsgCountRespParser.class;
        new Command("smuser", "delete_contact").handlerClass = UserDeleteContactRespParser.class;
        smmsgResetUnreadNotify = new Command("smmsg", "reset_unread_notify");
        smmsgResetUnreadNotify.handlerClass = ContactUnreadInfoParser.class;
        zzmsgAck = new Command("zzmsg", "ack");
        // These zzmsg pairs get no handlerClass, so createHandler returns null for them.
        new Command("zzmsg", "delete_sys_msg");
        new Command("zzmsg", "get_cloud_msg");
        new Command("zzmsg", "get_msg_readed");
        new Command("zzmsg", "get_unread_count");
        zzuserCommonOnlyUnreadCount = new Command("zzuser", "common_only_unread_count");
        zzuserCommonOnlyUnreadCount.handlerClass = GetUnreadMsgCountRespWrapper.class;
        userKickout = new Command("user", "kickout");
        userKickout.handlerClass = KickoutUserNotifyWrapper.class;
        zzmsgMsgReadedNotify = new Command("zzmsg", "msg_readed_notify");
        zzmsgMsgReadedNotify.handlerClass = MsgReadedNotifyWrapper.class;
        new Command("zzmsg", "msg_readed");
        zzmsgPreloadMsg = new Command("zzmsg", "preload_msg");
        zzmsgResetContactUnread = new Command("zzmsg", "reset_contact_unread");
        zzmsgNotify = new Command("zzmsg", "notify");
        zzmsgNotify.handlerClass = SendMsgNotifyWrapper.class;
        new Command("zzmsg", "send");
        zzmsgGetPassSysMsg = new Command("zzmsg", "get_pass_sys_msg");
        zzmsgPushNotify = new Command("zzmsg", "push_notify");
        zzmsgPushNotify.handlerClass = SysMsgNotifyWrapper.class;
        new Command("zzmsg", "backward");
        zzmsgBackwardNotify = new Command("zzmsg", "backward_notify");
        zzmsgBackwardNotify.handlerClass = BackwardNotifyWrapper.class;
        zzmsgResetUnreadNotify = new Command("zzmsg", "reset_unread_notify");
        zzmsgResetUnreadNotify.handlerClass = ContactUnreadCountInfoWrapper.class;
        universalNotify = new Command("universal", "notify");
        universalNotify.handlerClass = UniversalNotifyMessage.class;
        new Command("zzuser", "delete_contact");
        zzuserKeepAlive = new Command("zzuser", "keep_alive");
        zzuserKeepAlive.handlerClass = KeepAliveRespWrapper.class;
        zzuserLogin = new Command("zzuser", "login");
        // Every other command in this block keeps the default value of true.
        zzuserLogin.needLogin = false;
        // The replies that have a wrapper in the tree but were registered with none.
        zzuserLogin.handlerClass = LoginResponseWrapper.class;
        // Setting fields on an object held by a final field is allowed, because final fixes only
        // the reference. These handlers therefore take effect even though the fields were assigned
        // earlier.
        zzmsgAck.handlerClass = AckMsgRespWrapper.class;
        zzmsgGetPassSysMsg.handlerClass = GetPassSysMsgRespWrapper.class;
        zzmsgResetContactUnread.handlerClass = ResetUnreadCountWrapper.class;
        zzuserLogout = new Command("zzuser", "logout");
        new Command("zzuser", "get_contacts");
        // This handler is attached at creation, so no field is needed to reach the instance again.
        new Command("zzuser", "common_only_contacts").handlerClass = RecentContactsResponseWrapper.class;
        new Command("zzuser", "get_increment_contacts");
        zzuserCommonOnlyIncrementContacts = new Command("zzuser", "common_only_increment_contacts");
        zzuserCommonOnlyIncrementContacts.handlerClass = ContactsIncrementRespWrapper.class;
        new Command("voice", "send_room");
        voiceRoomNotify = new Command("voice", "room_notify");
        voiceRoomNotify.handlerClass = SendRoomNotifyParser.class;
        new Command("voice", "voice_token");
        // Registered with no handler, like voice_token and send_room.
        voiceGetRoom = new Command("voice", "get_room");
        voiceHangUpNotify = new Command("voice", "hang_up_notify");
        voiceHangUpNotify.handlerClass = HangUpNotifyMessage.class;

        // These are aliases, not copies: each role constant refers to the same instance as its
        // named field, so identity checks and priority lookups match under either name.
        SYNC_CALLBACK_CMD = zzuserLogin;
        clearTimeoutCommand = zzuserLogout;
        untrackedCommand = zzuserKeepAlive;
        // Created only after the commands exist, so priorities stays null until CommandRegistry is
        // initialized.
        priorities = new HashMap<>();
        // Keys hash by cmd plus subCmd, so a lookup with any equal complete Command finds these
        // values.
        priorities.put(zzuserKeepAlive, 3);
        priorities.put(zzuserLogin, 4);
        priorities.put(zzuserLogout, 5);
    }

}
