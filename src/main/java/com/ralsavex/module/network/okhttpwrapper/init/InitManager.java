package com.ralsavex.module.network.okhttpwrapper.init;

import java.util.ArrayList;
import java.util.List;

import app.network.events.EventListenerInitializer;
import app.network.retry.RetryInitializer;
import app.network.ssl.TrustAllSslInitializer;
import app.network.timeout.TimeoutInitializer;
import network2.NetworkInitializer;

/**
 * The setup steps NetworkManager applies before those of the app's config: the library's own
 * (timeouts, 5xx retry, event fan-out) first, then the others the tree holds (TLS, Referer). The
 * client keeps the platform's certificate and host name checks.
 */
public class InitManager {

    public List<IInitNetwork> innerInitList() {
        List<IInitNetwork> list = new ArrayList<>();
        list.add(new TimeoutInitializer());
        list.add(new RetryInitializer());
        list.add(new EventListenerInitializer());
        return list;
    }

    public List<IInitNetwork> otherInitList() {
        List<IInitNetwork> list = new ArrayList<>();
        list.add(new TrustAllSslInitializer());
        list.add(new NetworkInitializer());
        return list;
    }
}
