package co.bxvip.skin.utils;

import android.util.Log;

/**
 * Stand-in for the skin library's log helper, which no registry serves: writes to android.util.Log.
 */
public class L {
    private static final String TAG = "L";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
