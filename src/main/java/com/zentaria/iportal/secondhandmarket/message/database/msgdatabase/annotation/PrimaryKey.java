package com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the key field of a table. With isAutoGenerate the database assigns it on insert (an
 * INTEGER key) and the assigned row id is written back into the field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface PrimaryKey {
    String columnName() default "";

    boolean isAutoGenerate() default false;
}
