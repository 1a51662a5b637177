package app.im.redirect;

/**
 * Marks a request sent while the connection is being redirected: the sender then waits 5 s for
 * its reply and does not resend it (see DefaultMessageSender).
 */
public class RedirectConfig {
}
