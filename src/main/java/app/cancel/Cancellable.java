package app.cancel;

/**
 * A pending piece of work that can be called off. release() gives it up and cancels it.
 */
public abstract class Cancellable {
    public abstract void cancel();

    public void release() {
        cancel();
    }
}
