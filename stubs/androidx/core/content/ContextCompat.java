// Stand-in for androidx's ContextCompat: only the receiver registration UrsAI2Battery calls.
package androidx.core.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class ContextCompat {
    public static final int RECEIVER_EXPORTED = Context.RECEIVER_EXPORTED;

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver,
            IntentFilter filter, int flags) {
        // Forwards flags unchanged, unlike androidx, which validates and adapts them.
        return context.registerReceiver(receiver, filter, flags);
    }
}
