package app.core.base.share.model;

import com.ralsavex.base.share.proxy.ShareInfoProxy;

import app.share.callback.ShareChannel;

/**
 * Share data handed to a share dialog; the dialog sets the channel the user picked.
 */
public class ShareParams extends ShareInfoProxy {
    public ShareChannel channel;
}
