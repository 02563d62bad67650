// Stand-in for App Inventor's ComponentCategory: only the category UrsAI2Battery uses.
package com.google.appinventor.components.common;

public enum ComponentCategory {
    EXTENSION
}
