/*
 * Exposes one shared ThreadAsserter, built when the interface initializes.
 */
package app.config2;

import app.thread.assertion.ThreadAsserter;

public interface Defaults {
    public static final ThreadAsserter instance = new ThreadAsserter();
}
