package com.ralsavex.module.network.retrofitzz;

import app.network.call.TimestampHolder;
import okhttp3.Request;

/**
 * The callback of a NetworkCall: onSuccess with the payload of a body with respCode 0, onFail with
 * the code and message of any other body, onError for transport and HTTP errors.
 */
public abstract class ZZCallback<T> {

    private ZZRespData<T> rawResponseData;

    public abstract void onSuccess(T data);

    public abstract void onFail(int errCode, String errMsg);

    public abstract void onError(Throwable throwable);

    public void success(T data) {
        onSuccess(data);
    }

    public void fail(int errCode, String errMsg) {
        onFail(errCode, errMsg);
    }

    public void error(Throwable throwable) {
        onError(throwable);
    }

    public void setRawResponseData(ZZRespData<T> rawResponseData) {
        this.rawResponseData = rawResponseData;
    }

    public boolean isShouldCallback() {
        return true;
    }

    /**
     * Global callback asked before each call's own: b on start; a on a body, c on an error; true
     * from a or c takes the result over.
     */
    public interface a {

        void b(Request request);

        boolean a(Request request, ZZRespData<?> respData, TimestampHolder timing);

        boolean c(Request request, Throwable throwable, TimestampHolder timing);
    }
}
