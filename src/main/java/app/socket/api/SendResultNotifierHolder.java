/*
 * Static holder for one MsgListenerCenter, through which the send path reports failures by
 * sequence and checks for registered listeners.
 */
package app.socket.api;

import com.meituan.robust.ChangeQuickRedirect;

import socket.listener.MsgListenerCenter;

public class SendResultNotifierHolder {

    public static MsgListenerCenter notifier = new MsgListenerCenter();
    public static ChangeQuickRedirect changeQuickRedirect;

}
