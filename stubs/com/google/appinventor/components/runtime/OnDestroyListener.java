// Stand-in for App Inventor's OnDestroyListener: told when its Form is destroyed.
package com.google.appinventor.components.runtime;

public interface OnDestroyListener {
    void onDestroy();
}
