// Stand-in for JPush (cn.jpush.android.api), which no registry serves; written from the app's calls.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for JPush (push service, not served by any registry and unreachable here): nothing is
 * registered with a push server; the alias the app sets is only logged.
 */
public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
        Log.i("JPushInterface", "setAlias(" + sequence + ", " + alias + "): no push service in this build");
    }
}
