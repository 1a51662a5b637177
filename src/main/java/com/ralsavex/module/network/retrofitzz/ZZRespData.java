package com.ralsavex.module.network.retrofitzz;

/**
 * The body every API answers with: respCode 0 means success, then respData holds the payload;
 * otherwise errMsg says why.
 */
public class ZZRespData<T> {

    public int respCode;

    public String errMsg;

    public T respData;
}
