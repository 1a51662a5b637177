// Stand-in for the zzrouter library (the maker's router, not served by any registry): on a class,
// marks it as taking route parameters; on a field, names the extra that
// RouteBusFactory.inject/injectParams fills it from (the field's own name when empty).
package com.ralsavex.zzrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface RouteParam {
    String name() default "";
}
