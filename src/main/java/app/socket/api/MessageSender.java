/*
 * Declares no methods; its nested holder keeps one shared sender, a DefaultMessageSender created
 * when the holder class initializes.
 */
package app.socket.api;

import com.meituan.robust.ChangeQuickRedirect;

import app.socket.dispatch.DefaultMessageSender;

public interface MessageSender {


    class SenderHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static MessageSender instance = new DefaultMessageSender();
    }
}
