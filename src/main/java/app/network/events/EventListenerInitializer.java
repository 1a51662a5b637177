/*
 * Installs the singleton's forwarding listener on an OkHttp client builder, so calls from that
 * client report events to the composite's delegates.
 */
package app.network.events;

import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork;

import java.util.Objects;

import okhttp3.OkHttpClient;

public class EventListenerInitializer implements IInitNetwork {
    @Override
    public void init(OkHttpClient.Builder builder) {
        CompositeEventListener.ForwardingEventListener eventListener = CompositeEventListener.getInstance().eventListener;
        Objects.requireNonNull(eventListener, "eventListener == null");
        builder.eventListener(eventListener);
    }
}
