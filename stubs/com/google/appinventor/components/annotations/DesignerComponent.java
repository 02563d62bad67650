// Stand-in for App Inventor's DesignerComponent annotation: only the elements UrsAI2Battery sets.
package com.google.appinventor.components.annotations;

import com.google.appinventor.components.common.ComponentCategory;

public @interface DesignerComponent {
    int version();
    String versionName() default "";
    String dateBuilt() default "";
    String description() default "";
    ComponentCategory category();
    boolean nonVisible() default false;
    String helpUrl() default "";
    String iconName() default "";
}
