// Replacement for the ORM library: maps a field of a Model subclass to a column of its table.
package com.external.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * The name is required here; the library's Column defaults it to the field's own name.
     */
    String name();
}
