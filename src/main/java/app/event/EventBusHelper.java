package app.event;

import de.greenrobot.event.EventBus;

/**
 * The picker's bridge to the process-wide event bus. Subscribers receive events in methods named
 * onEvent / onEventMainThread, taking the posted event type.
 */
public final class EventBusHelper {

    private EventBusHelper() {
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /** Registers unless already registered, so a second call is harmless. */
    public static void register2(Object subscriber) {
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /** Unregisters when registered; anything else is ignored. */
    public static void unregister2(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
