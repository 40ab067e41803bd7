/*
 * Loads the game's SDK parameters from a properties asset into an ADSdkParams, logging and
 * carrying on when the asset is missing or unreadable, so the caller always gets an object.
 */
package com.Elmetec.Adsdk.framework.utils;

import android.content.Context;
import android.util.Log;

import com.Elmetec.Adsdk.common.ADSdkParams;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class FileUtils {

    /**
     * Reads assets/adsdk.properties; a missing file or key leaves that field empty.
     */
    public static ADSdkParams getPropertiesParams(Context context) {
        ADSdkParams params = new ADSdkParams();
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("adsdk.properties")) {
            // The UTF-8 reader lets values hold non-Latin text, which Properties.load on a raw
            // stream would read as ISO-8859-1.
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            Log.w("adsdk", "adsdk.properties: " + e);
        }
        params.host = properties.getProperty("host", "");
        params.appid = properties.getProperty("appid", "");
        params.appkey = properties.getProperty("appkey", "");
        params.version = properties.getProperty("version", "");
        return params;
    }
}
