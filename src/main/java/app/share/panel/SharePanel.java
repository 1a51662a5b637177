package app.share.panel;

/**
 * Share panel; Listener is what a share dialog hands it.
 */
public class SharePanel {
    public interface Listener {
    }
}
