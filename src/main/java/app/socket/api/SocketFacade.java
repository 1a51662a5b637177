/*
 * Static holder for one ResponseDispatcher, created when the class initializes and exposed as the
 * public field sender.
 */
package app.socket.api;

import com.meituan.robust.ChangeQuickRedirect;

import app.socket.dispatch.ResponseDispatcher;

public class SocketFacade {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ResponseDispatcher sender = new ResponseDispatcher();

}
