/*
 * Turns liveness callbacks into steps on a shared FaceDetectSession, moving the detector forward
 * or ending the silent check. onRecordingDone and onActResult hand their work to WorkExecutor, and
 * both read and write the session's flags (firstActPassed, firstActRecorded, recordingDone,
 * recordTimeoutTimer). A passed last act can start a timeout timer. That timer and the later
 * recording callback both lead to one goNext call, and recordingDone makes sure it happens only
 * once. onFailed and onCanReflect only log.
 */
package app.face.detect;

import androidx.annotation.WorkerThread;

import face.verify.sdk.core.auth.support.CountDownTimer;
import face.verify.sdk.core.log.util.Log2;
import app.util.thread.WorkExecutor;

public class FaceDetectListener implements PoseDetectInterface.Callback {

    /**
     * All callbacks share this session's flags and detector, so its state decides what each
     * callback does.
     */
    public final FaceDetectSession session;

    public FaceDetectListener(FaceDetectSession session) {
        this.session = session;
    }

    @WorkerThread
    @Override
    public void onRecordingDone(final int _interactiveType, final int _result) {
        // The work is passed to WorkExecutor, so the flag checks and updates below run there and
        // not on the calling thread.
        WorkExecutor.execute(new Runnable() {
            @Override
            public void run() {

                Log2.debug("FaceDetect", "onRecordingDone");

                // Any liveType containing "2" takes the action path, and only stage 2 is handled.
                // Only a liveType of exactly "1" takes the silent path.
                if (session.liveType.contains("2")) {
                    if (session.detector.stage == 2) {
                        // The first recording after the first passed act is only marked, not finished
                        if (session.firstActPassed && !session.firstActRecorded) {
                            Log2.info("FaceDetect", "first act onRecordingDone");
                            session.firstActRecorded = true;
                            return;
                        }
                        // Either this callback or the timeout's onFinish may get here first.
                        // recordingDone makes sure goNext runs only once.
                        if (session.recordingDone) {
                            return;
                        }
                        Log2.info("FaceDetect", "====================onRecordingDone end!==========================");
                        session.recordingDone = true;
                        // The timer is cancelled so that its onFinish cannot also try to advance
                        // once the recording has finished.
                        if (session.recordTimeoutTimer != null) {
                            Log2.debug("FaceDetect", "cancel record timeout cdt");
                            session.recordTimeoutTimer.cancel();
                            session.recordTimeoutTimer = null;
                        }
                        session.detector.goNext();
                    }
                } else if ("1".equals(session.liveType)) {
                    Log2.info("FaceDetect", "=================onRecordingDone，end silentCheck======================");
                    // The silent check is ended only when checking is enabled, and when
                    // waitFaceReady is set, only once the detector reports faceReady.
                    if (!TemplateEntry.getInstance().liveOptions.checkEnabled) {
                        return;
                    }
                    if (TemplateEntry.getInstance().faceOptions.waitFaceReady && !session.detector.faceReady) {
                        return;
                    }
                    session.detector.endSilentCheck();
                }

            }
        });

    }

    @WorkerThread
    @Override
    public void onFailed(int errorCode, String errorMsg, String extraMsg) {
        // A detection failure is only logged here, and no session state changes.
        Log2.error("FaceDetect", "YTPoseDetectInterface.poseDetect.onFailed: " + errorCode + ";" + errorMsg + ";" + extraMsg);
    }

    @WorkerThread
    @Override
    public void onActResult(final int _checkResult) {
        WorkExecutor.execute(new Runnable() {
            @Override
            public void run() {

                if (session.liveType.contains("2")) {
                    if (session.detector.stage == 2) {

                        // A result of 1 means the act passed. Any other value falls to the failure
                        // branch, which only logs.
                        if (_checkResult == 1) {

                            Log2.info("FaceDetect", "liveness_act pass:" + session.detector.actPassed);

                            // 1: next act, 2: last act (start the recording timeout), 3: nothing to do here
                            int checkNextType = 1;
                            // The first passed act keeps checkNextType at 1, so it sets
                            // firstActPassed and goes straight to goNext.
                            if (!session.detector.actPassed) {
                                Log2.info("FaceDetect", "first liveness_act pass");
                                session.firstActPassed = true;
                            } else {
                                // Example: with checkEnabled false, liveType "2" and waitFaceReady
                                // false, nextType is 2 and the timeout starts. With checkEnabled
                                // true and liveType "2" it is 3, and nothing happens here. With
                                // checkEnabled true and liveType "12" it stays 1.
                                int nextType = 1;
                                if (session.entry.liveOptions.checkEnabled) {
                                    if ("2".equals(session.liveType)) {
                                        nextType = 3;
                                    }
                                } else if ("2".equals(session.liveType)
                                        && session.entry.faceOptions.waitFaceReady) {
                                } else {
                                    nextType = 2;
                                }
                                checkNextType = nextType;
                            }

                            Log2.info("FaceDetect", "checkNextType=" + checkNextType);

                            // 都做完做倒计时，正好是最后一个动作
                            if (checkNextType == 2) {
                                Log2.info("FaceDetect", "last liveness_act pass:" + session.recordTimeoutMillis);
                                // The null check stops a second passed act from starting a second
                                // timer while the first one is running.
                                if (session.recordTimeoutTimer == null) {
                                    long cdtMillisInFuture = session.recordTimeoutMillis;
                                    // The tick interval is half the timeout, for example 4000 ms
                                    // gives ticks every 2000 ms. onTick is empty, so only onFinish
                                    // matters.
                                    CountDownTimer cdt = new CountDownTimer(cdtMillisInFuture, cdtMillisInFuture / 2) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                        }

                                        @Override
                                        public void onFinish() {
                                            // This check skips advancing if onRecordingDone
                                            // already finished the recording and called goNext.
                                            if (session.recordingDone) {
                                                return;
                                            }
                                            Log2.info("FaceDetect", "isOnRecordingDone time out,go to next");
                                            session.recordingDone = true;
                                            session.recordTimeoutTimer = null;
                                            session.detector.goNext();
                                        }
                                    };
                                    cdt.start();
                                    session.recordTimeoutTimer = cdt;
                                    Log2.info("FaceDetect", "start counting:" + session.recordTimeoutMillis);
                                }
                            } else if (checkNextType == 1) {
                                // 做下一个动作
                                session.detector.goNext();
                            }
                        } else {
                            if (_checkResult == -4) {
                                Log2.error("FaceDetect", "Act failed: " + _checkResult + ",fl_act_light_not_right");
                            } else if (_checkResult == -5) {
                                Log2.error("FaceDetect", "Act failed: " + _checkResult + ",fl_act_screen_shaking");
                            } else if (_checkResult == -1 || _checkResult == 0) {
                            } else {
                                Log2.error("FaceDetect", "Act failed: " + _checkResult);
                            }
                        }
                    }

                }

            }
        });

    }

    @WorkerThread
    @Override
    public void onCanReflect() {
        // Only logs and leaves the session untouched.
        Log2.debug("FaceDetect", "onCanReflect");
    }

}
