package app.service;

import android.os.IBinder;

import app.contract.BinderListener;

/**
 * Keeps the last binder handed over by a service connection.
 */
public final class BinderListenerImpl implements BinderListener {

    public volatile IBinder binder;

    @Override
    public void onBinderConnected(IBinder binder) {
        this.binder = binder;
    }
}
