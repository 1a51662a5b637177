/*
 * Fans every OkHttp call lifecycle event out to a shared, changeable list of delegate listeners
 * through one forwarding listener. The singleton owns both the list and the
 * ForwardingEventListener. The forwarder is what gets installed on client builders, and callers
 * add or remove delegates in listeners at any time. Each callback first runs the base
 * EventListener method, then calls the same callback on every registered delegate in list order,
 * passing the arguments through unchanged.
 */
package app.network.events;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class CompositeEventListener {
    /**
     * Copy-on-write, so each callback iterates a snapshot. A delegate added or removed while
     * events are arriving on OkHttp threads takes effect from the next event, and iteration never
     * throws ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Non-static inner instance, so on every event it reads this singleton's listeners field. The
     * one forwarder serves every client it is installed on.
     */
    public ForwardingEventListener eventListener = new ForwardingEventListener();

    /**
     * Holder idiom: the instance is built the first time getInstance touches LazyHolder, and JVM
     * class initialization guarantees exactly one construction without locking.
     */
    private static class LazyHolder {
        private static final CompositeEventListener instance = new CompositeEventListener();
    }

    private CompositeEventListener() {}

    public static CompositeEventListener getInstance() {
        return LazyHolder.instance;
    }

    /**
     * 事件转发
     */
    public class ForwardingEventListener extends EventListener {
        /**
         * Every callback below follows the same order: the super call runs first (the base methods
         * do nothing), then delegates run in insertion order. If a delegate throws, the exception
         * leaves the loop, so later delegates miss that event.
         */
        @Override
        public void callStart(Call call) {
            super.callStart(call);
            for (EventListener listener : listeners) {
                listener.callStart(call);
            }
        }

        @Override
        public void callEnd(Call call) {
            super.callEnd(call);
            for (EventListener listener : listeners) {
                listener.callEnd(call);
            }
        }

        /**
         * Delegates see the same IOException instance, and the same Call object as in the earlier
         * events.
         */
        @Override
        public void callFailed(Call call, IOException ioe) {
            super.callFailed(call, ioe);
            for (EventListener listener : listeners) {
                listener.callFailed(call, ioe);
            }
        }

        @Override
        public void dnsStart(Call call, String domainName) {
            super.dnsStart(call, domainName);
            for (EventListener listener : listeners) {
                listener.dnsStart(call, domainName);
            }
        }

        /**
         * All delegates receive the same address list object.
         */
        @Override
        public void dnsEnd(Call call, String domainName, List<InetAddress> adds) {
            super.dnsEnd(call, domainName, adds);
            for (EventListener listener : listeners) {
                listener.dnsEnd(call, domainName, adds);
            }
        }

        @Override
        public void connectStart(Call call, InetSocketAddress remoteSocketAddr, Proxy proxy) {
            super.connectStart(call, remoteSocketAddr, proxy);
            for (EventListener listener : listeners) {
                listener.connectStart(call, remoteSocketAddr, proxy);
            }
        }

        @Override
        public void secureConnectStart(Call call) {
            super.secureConnectStart(call);
            for (EventListener listener : listeners) {
                listener.secureConnectStart(call);
            }
        }

        @Override
        public void secureConnectEnd(Call call, Handshake handshake) {
            super.secureConnectEnd(call, handshake);
            for (EventListener listener : listeners) {
                listener.secureConnectEnd(call, handshake);
            }
        }

        @Override
        public void connectEnd(Call call, InetSocketAddress adds, Proxy proxy, Protocol protocol) {
            super.connectEnd(call, adds, proxy, protocol);
            for (EventListener listener : listeners) {
                listener.connectEnd(call, adds, proxy, protocol);
            }
        }

        /**
         * OkHttp may try another route after this, so one call can report several connectStart and
         * connectFailed pairs.
         */
        @Override
        public void connectFailed(Call call, InetSocketAddress remoteSocketAddr, Proxy proxy, Protocol protocol, IOException ioe) {
            super.connectFailed(call, remoteSocketAddr, proxy, protocol, ioe);
            for (EventListener listener : listeners) {
                listener.connectFailed(call, remoteSocketAddr, proxy, protocol, ioe);
            }
        }

        /**
         * A pooled connection can be acquired without any connectStart or connectEnd for this
         * call.
         */
        @Override
        public void connectionAcquired(Call call, Connection connection) {
            super.connectionAcquired(call, connection);
            for (EventListener listener : listeners) {
                listener.connectionAcquired(call, connection);
            }
        }

        @Override
        public void connectionReleased(Call call, Connection connection) {
            super.connectionReleased(call, connection);
            for (EventListener listener : listeners) {
                listener.connectionReleased(call, connection);
            }
        }

        @Override
        public void requestHeadersStart(Call call) {
            super.requestHeadersStart(call);
            for (EventListener listener : listeners) {
                listener.requestHeadersStart(call);
            }
        }

        @Override
        public void requestHeadersEnd(Call call, Request request) {
            super.requestHeadersEnd(call, request);
            for (EventListener listener : listeners) {
                listener.requestHeadersEnd(call, request);
            }
        }

        @Override
        public void requestBodyStart(Call call) {
            super.requestBodyStart(call);
            for (EventListener listener : listeners) {
                listener.requestBodyStart(call);
            }
        }

        @Override
        public void requestBodyEnd(Call call, long byteCount) {
            super.requestBodyEnd(call, byteCount);
            for (EventListener listener : listeners) {
                listener.requestBodyEnd(call, byteCount);
            }
        }

        @Override
        public void responseHeadersStart(Call call) {
            super.responseHeadersStart(call);
            for (EventListener listener : listeners) {
                listener.responseHeadersStart(call);
            }
        }

        @Override
        public void responseHeadersEnd(Call call, Response response) {
            super.responseHeadersEnd(call, response);
            for (EventListener listener : listeners) {
                listener.responseHeadersEnd(call, response);
            }
        }

        @Override
        public void responseBodyStart(Call call) {
            super.responseBodyStart(call);
            for (EventListener listener : listeners) {
                listener.responseBodyStart(call);
            }
        }

        /**
         * byteCount is passed through as OkHttp reported it, with no totals kept here.
         */
        @Override
        public void responseBodyEnd(Call call, long byteCount) {
            super.responseBodyEnd(call, byteCount);
            for (EventListener listener : listeners) {
                listener.responseBodyEnd(call, byteCount);
            }
        }
    }
}
