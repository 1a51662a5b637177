package app.platform.module.filetransfer;

import androidx.annotation.Nullable;

/**
 * Makes the ids of transfer tasks (and the names of their threads) from a task's key text.
 */
public interface HashProvider {
    String getThreadName(String x, @Nullable String spec);
}
