package app.dialog.callback;

/**
 * The host of a shown dialog (the DialogFragmentV2 returned by DialogBuilder.show): closes it.
 */
public interface ImageLoadCallback {
    void close();
}
