// Stand-in for the outside attribution SDK (no registry serves it): it only logs each call under the tag "applog".
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean success) {
        Log.i("applog", "onEventRegister " + method + " " + success);
    }
}
