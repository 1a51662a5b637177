package shared.platform.base.permission;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One permission of a {@link PermissionScene}: its name, and whether the page is blocked without
 * it.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionItem {
    String description();

    boolean block() default true;
}
