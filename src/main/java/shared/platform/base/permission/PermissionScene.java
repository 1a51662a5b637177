package shared.platform.base.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a page that needs permissions before it opens: the usage scene (id and name) shown in the
 * request, and the permissions. The permission checker reads it from the target page's class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PermissionScene {
    String sceneId() default "";

    String sceneName() default "";

    PermissionItem[] items() default {};
}
