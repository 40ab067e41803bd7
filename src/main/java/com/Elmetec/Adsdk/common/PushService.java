/*
 * Keeps one live instance in a static field, set by the first start command, and drives it from a
 * main-thread Handler. Each run reads the token, role fields and app key from preferences, posts
 * them signed through HttpUtils, logs the reply and reschedules itself. The static pause, resume
 * and close calls act on that instance, so lifecycle code can control the timer without holding
 * the service.
 */
package com.Elmetec.Adsdk.common;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.Elmetec.Adsdk.framework.utils.HttpUtils;
import com.Elmetec.Adsdk.framework.utils.Seference;

import java.util.TreeMap;

/**
 * Online-time heartbeat: every AppConfig.ONLINE_TIME seconds it posts the token and the saved role
 * data to WebApi.ONLINE_URL. The static calls are harmless when the service never started.
 */
public class PushService extends Service implements Runnable {
    private static PushService service;
    private final Handler handler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start registers and schedules; later start commands leave the running
        // schedule alone.
        if (service == null) {
            service = this;
            onResume();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void run() {
        Seference seference = new Seference(this);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("tk", seference.getPreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_TOKEN));
        map.put("level", seference.getPreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_ROLE_LEVEL));
        map.put("ext", seference.getPreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_ROLE_EXT));
        String appKey = seference.getPreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_APPKEY);
        HttpUtils.doHttpRequest("POST", WebApi.ONLINE_URL, HttpUtils.getEncryStr(appKey, map), new HttpUtils.StringCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("adsdk", "online: " + result);
            }

            @Override
            public void onFailure(int code, Exception exception) {
                Log.i("adsdk", "online failed: " + code + " " + exception);
            }
        });
        // Rescheduling right after sending, not after the reply, keeps the period at ONLINE_TIME
        // seconds (5 gives one post every 5 s) even when the server answers slowly.
        handler.postDelayed(this, AppConfig.ONLINE_TIME * 1000L);
    }

    public static void onPause() {
        if (service != null) service.handler.removeCallbacks(service);
    }

    public static void onResume() {
        // Cancelling first keeps at most one pending run, so repeated resumes do not stack
        // heartbeats.
        onPause();
        if (service != null) service.handler.postDelayed(service, AppConfig.ONLINE_TIME * 1000L);
    }

    public static void closeSchedule() {
        onPause();
        if (service != null) service.stopSelf();
        // Clearing the reference lets a later start command register a new instance.
        service = null;
    }

    @Override
    public void onDestroy() {
        // Only the registered instance tears down the schedule.
        if (service == this) closeSchedule();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
