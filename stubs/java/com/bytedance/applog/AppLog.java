// Stand-in for the outside attribution SDK (no registry serves it): it only logs each call under the tag "applog".
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    public static void setEnableLog(boolean enable) {
        Log.i("applog", "setEnableLog " + enable);
    }

    public static void init(Context context, InitConfig config) {
        Log.i("applog", "init aid=" + config.aid + " channel=" + config.channel + " uriConfig=" + config.uriConfig + " enablePlay=" + config.enablePlay);
    }
}
