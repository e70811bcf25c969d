/*
 * Runtime-retained field annotation carrying a column name and a default value as text, both empty
 * strings unless set.
 */
package com.zentaria.dallas_core.database.msgdatabase.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ColumnInfo {


    String defaultValue() default "";

    String columnName() default "";
}
