package app.cancel;

/**
 * A pending piece of work that can be called off. release() gives it up and cancels it.
 */
public abstract class Cancellable {
    public abstract void cancel();

    public void release() {
        cancel();
    }

    public boolean isCancelled() {
        return false;
    }

    /**
     * Builds a plain handle named after its owner; cancel() marks it cancelled.
     */
    public static class TraceConfigBuilder {
        public Cancellable build(boolean cancelled, String name) {
            return new Flag(cancelled, name);
        }
    }

    static class Flag extends Cancellable {
        final String name;
        volatile boolean cancelled;

        Flag(boolean cancelled, String name) {
            this.cancelled = cancelled;
            this.name = name;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
