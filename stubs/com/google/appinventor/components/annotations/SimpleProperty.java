// Stand-in for App Inventor's SimpleProperty annotation.
package com.google.appinventor.components.annotations;

public @interface SimpleProperty {
    String description() default "";
}
