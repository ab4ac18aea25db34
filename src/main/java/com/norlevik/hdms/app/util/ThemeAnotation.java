/*
 * Runtime-retained field annotation that names the ThemeType to apply and an optional default
 * colour string.
 */
package com.norlevik.hdms.app.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)

public @interface ThemeAnotation {
    ThemeType needApplyTheme();
    String defaultColor() default "";
}
