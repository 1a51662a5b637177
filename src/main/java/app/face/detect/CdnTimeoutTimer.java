/*
 * Counts down and, on expiry, stops waiting for the CDN. It fetches with the configured key,
 * copies the fetched result into the owning AuthContext, marks the owner as timed out and asks
 * AuthContext to run its finish check again.
 */
package app.face.detect;

import android.content.Context;

import face.verify.sdk.core.auth.support.CountDownTimer;
import face.verify.sdk.core.log.util.Log2;

public class CdnTimeoutTimer extends CountDownTimer {
    public final Context context;
    public final AuthContext owner;

    public CdnTimeoutTimer(AuthContext authContext, long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.owner = authContext;
        this.context = context;
    }

    /**
     * Ticks are ignored; only expiry matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        Log2.warn("WbFaceVerifyControl", "get cdn out of time!no wait!");
        this.owner.cdn.fetch(context, this.owner.config.cdnKey);
        this.owner.cdnResult = this.owner.cdn.result;
        // The flag is set before finishCheck so that the check sees the timeout.
        this.owner.cdnTimedOut = true;
        AuthContext.finishCheck(this.owner, context);
    }
}
