// Stand-in for the maker's debug-menu kit (core.app.tools.debug), a developer tool no registry
// serves: the annotation that names an entry of the debug menu, its group, kind and place.
package core.app.tools.debug.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import core.app.tools.debug.menu.MenuType;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MenuItemInfo {
    Class<?> group();

    String name();

    MenuType type();

    int sortNum();
}
