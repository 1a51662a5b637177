/*
 * Identifies a socket command by its cmd and subCmd pair. Each instance registers itself in
 * CommandRegistry.commands under the key "cmd&&subCmd" as it is constructed. find rebuilds that
 * key to look an instance up. equals, hashCode and toString all work from the same pair, so
 * instances can serve as map keys, as in CommandRegistry.priorities.
 */
package app.net.command;

import androidx.annotation.Nullable;

import app.im.message.wrapper.MessageWrapper;
import app.message.bus.StringUtils;
import app.text.StringConcat;
import app.util.log.LogHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicInteger;

public class Command {

    /**
     * Starts at 1 and is only decremented, so the first Command built gets id 0 and later ones get
     * -1, -2 and so on, in creation order.
     */
    public static AtomicInteger idCounter = new AtomicInteger(1);

    public static ChangeQuickRedirect changeQuickRedirect;
    public static
    @Nullable
    Command find(String cmd,String subCmd) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cmd, subCmd}, null, changeQuickRedirect, true, 2861, new Class[]{String.class, String.class}, Command.class);
        if (result.isSupported)
            return (Command) result.result;

        // Returns null for a null part or for an unregistered pair. Reading
        // CommandRegistry.commands initializes the registry first, so its commands can be found
        // even if nothing has touched it before.
        if (cmd == null || subCmd == null)
            return null;
        String commandName = StringConcat.concat(cmd, "&&", subCmd);
        Command command = CommandRegistry.commands.get(commandName);
        return command;
    }

    public int id;
    public String cmd;
    public String subCmd;
    public boolean needLogin = true;

    public Class<? extends MessageWrapper> handlerClass;

    /**
     * you should use the static method @find or the instances in CommandRegistry
     * eg: CommandRegistry.zzmsgMsgReadedNotify instead!!!
     */
    @Deprecated
    public Command(String cmd, String subCmd) {
        // Only logs; the command is still registered. A part containing "&&" would make keys
        // ambiguous: ("a&&b","c") and ("a","b&&c") both give "a&&b&&c".
        if (StringUtils.isEmpty(cmd) || StringUtils.isEmpty(subCmd) || cmd.contains("&&") || subCmd.contains("&&")) {
            LogHelper.log("api", "not useful cmd or sub cmd;cmd = " + cmd + " subcmd = " + subCmd);
        }
        this.cmd = cmd;
        this.subCmd = subCmd;
        id = idCounter.decrementAndGet();

        // A later Command with the same pair replaces this one in the map.
        CommandRegistry.commands.put(toString(), this);
    }

    public boolean isComplete() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2863, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;

        return !StringUtils.isEmpty(cmd) && !StringUtils.isEmpty(subCmd);
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2864, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;

        boolean same = false;
        if (obj instanceof Command) {
            Command command = (Command) obj;
            // Both sides must be complete, so a command with an empty part equals no other object;
            // a HashMap can still match it as a key by identity.
            same = command.isComplete() && isComplete() && cmd.equals(command.cmd) && subCmd.equals(command.subCmd);
        }
        return same;
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2865, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;

        // The sum ignores order, so ("a","b") and ("b","a") share a hash but stay unequal; a null
        // part counts as 0.
        return (cmd == null ? 0 : cmd.hashCode()) + (subCmd == null ? 0 : subCmd.hashCode());
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2862, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;

        // This is the registry key format, e.g. "zzuser&&login"; a null part prints as "null".
        return cmd + "&&" + subCmd;
    }
}
