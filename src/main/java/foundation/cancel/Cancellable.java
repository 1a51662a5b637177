package foundation.cancel;

/**
 * Work or a page that can be called off; {@link #isCancelled} tells whether it was.
 */
public interface Cancellable {

    default void cancel() {
    }

    default void cancel(boolean notifyOnError) {
        cancel();
    }

    default boolean isCancelled() {
        return false;
    }

    /** Gives the work up: cancels it. */
    default void release() {
        cancel();
    }

    /** A plain cancel flag, made for a page (named by its tag). */
    final class Flag implements Cancellable {
        public final String tag;
        private volatile boolean cancelled;

        public Flag(boolean cancelled, String tag) {
            this.cancelled = cancelled;
            this.tag = tag;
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

    /** Builds the flag a page hands to the work it starts. */
    final class TraceConfigBuilder {
        public Cancellable build(boolean cancelled, String tag) {
            return new Flag(cancelled, tag);
        }
    }
}
