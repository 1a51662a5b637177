/*
 * Serializable generic type holding only the static patch redirect field.
 */
package app.model.serial;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public final class SerialHolder<T> implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
}
