/*
 * Type-level annotation, kept at runtime, whose single member supplies a name and defaults to an
 * empty string.
 */
package com.zentaria.dallas_core.database.msgdatabase.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface TableInfo {

    /**
     * 表名称
     */
    String name() default "";
}
