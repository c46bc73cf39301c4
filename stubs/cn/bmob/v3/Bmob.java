/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), which no registry serves. The cloud tables behind it are
 * kept on this device: one JSON file a table in the app's files directory (see BmobTable).
 */
package cn.bmob.v3;

import android.content.Context;

public class Bmob {

    private static Context sContext;

    /**
     * The appId is ignored in this stub.
     */
    public static void initialize(Context context, String appId) {
        sContext = context.getApplicationContext();
    }

    static Context getContext() {
        return sContext;
    }
}
