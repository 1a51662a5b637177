// Stand-in for the zzrouter library (the maker's router, not served by any registry): marks a
// page with its route (trade line, page type, action). The routes themselves are registered in
// the app's RouteTable.
package com.ralsavex.zzrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {
    String tradeLine() default "";

    String pageType() default "";

    String action() default "";
}
