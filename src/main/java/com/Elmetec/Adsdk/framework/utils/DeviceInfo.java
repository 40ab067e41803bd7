/*
 * Collects device facts for init from a held Context. The install id goes through Seference and
 * the SDK preference file, telephony facts through TelephonyManager, network through
 * ConnectivityManager, screen through display metrics and charging through the sticky battery
 * broadcast. The methods share no state and can be called in any order; the telephony and network
 * lookups return "" when the service or value is missing.
 */
package com.Elmetec.Adsdk.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.Elmetec.Adsdk.common.AppConfig;

import java.util.UUID;

/**
 * The device facts that init reports, each read from the Android API that gives it.
 */
public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /** Made once and kept in the SDK's preferences, so it stays the same on one install. */
    public String getUuid() {
        Seference seference = new Seference(context);
        String uuid = seference.getPreferenceData(AppConfig.PREFERENCE_FILE_NAME, "uuid_unique");
        // Empty means nothing was saved yet, since Seference reads a missing key as ""; saving the
        // new random UUID (36 characters) makes every later call return it.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            seference.savePreferenceData(AppConfig.PREFERENCE_FILE_NAME, "uuid_unique", uuid);
        }
        return uuid;
    }

    /** "" where the system refuses it. */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public String getImei() {
        try {
            // A missing service and a denied permission both end in the catch, so callers get ""
            // instead of an exception.
            String imei = telephony().getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public String getSystemId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDevicebrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getPackagename() {
        return context.getPackageName();
    }

    @SuppressWarnings("deprecation")
    public String getNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected counts as none; only a live link reports its
        // type name.
        return info == null || !info.isConnected() ? "" : info.getTypeName();
    }

    public String getDeviceScreen() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width first, in physical pixels, e.g. 1080x2340.
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public String getOperator() {
        TelephonyManager tm = telephony();
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public boolean getIs_charged() {
        // Registering a null receiver only returns the last sticky battery broadcast, so nothing
        // stays registered.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Full counts as charged too; a missing broadcast gives -1, which matches neither status.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
