/*
 * Runtime-retained field annotation holding a column name, empty by default, and a flag for
 * whether the value is generated, off by default.
 */
package com.zentaria.dallas_core.database.msgdatabase.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表唯一主键注解.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface AutoIncrementColumn {


    String columnName() default "";

    /**
     * 主键序号是否自增
     */
    boolean isAutoGenerate() default false;

}
