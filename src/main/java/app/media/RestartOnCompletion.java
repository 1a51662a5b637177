/*
 * Shared completion listener that rewinds a finished MediaPlayer to position 0 without starting it
 * again; its patch check uses QRCodeScannerPresenter's redirect.
 */
package app.media;

import android.media.MediaPlayer;

import com.meituan.robust.PatchProxy;

public final class RestartOnCompletion implements MediaPlayer.OnCompletionListener {
    /**
     * Holds no state, so one instance serves every player.
     */
    public static final RestartOnCompletion INSTANCE = new RestartOnCompletion();

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        if (!PatchProxy.proxy(new Object[]{mediaPlayer}, null, QRCodeScannerPresenter.changeQuickRedirect, true, 10187,
                new Class[]{MediaPlayer.class}, void.class).isSupported) {
            mediaPlayer.seekTo(0);
        }
    }
}
