// Stand-in for Fabric: starting its kits only notes them in the log (android.util.Log).
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {
    public static void with(Context context, Object... kits) {
        Log.i("Fabric", "Started with " + Arrays.toString(kits));
    }
}
