// Stand-in for App Inventor's Form: the screen, an Activity that is its own component container.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;

public class Form extends Activity implements ComponentContainer {
    private final List<OnDestroyListener> onDestroyListeners = new ArrayList<>();

    @Override
    public Form $form() {
        return this;
    }

    @Override
    public Activity $context() {
        return this;
    }

    public void registerForOnDestroy(OnDestroyListener listener) {
        onDestroyListeners.add(listener);
    }

    @Override
    protected void onDestroy() {
        for (OnDestroyListener listener : onDestroyListeners) {
            listener.onDestroy();
        }
        super.onDestroy();
    }
}
