/*
 * Shared helpers for the ad page classes: a toast that does nothing without a context, and a
 * fire-and-forget report of an ad event. The report reads the stored app key and token, puts them
 * with the platform, ad type and action into a sorted map, encrypts it with the app key through
 * HttpUtils, and posts it to the report endpoint, only logging the reply.
 */
package com.Elmetec.Adsdk.AdPages;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.Elmetec.Adsdk.common.AppConfig;
import com.Elmetec.Adsdk.common.WebApi;
import com.Elmetec.Adsdk.framework.utils.HttpUtils;
import com.Elmetec.Adsdk.framework.utils.Seference;

import java.util.TreeMap;

public class BaseVideoAd {
    
    //-----------------------通用的方法-------------------------//
    protected static void showToast(Context context, String msg) {
        // Returns quietly on a null context, so a missing context gives no toast instead of an
        // error.
        if (context == null) return;
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    protected static void reportAdRequest(Context ctx,String platform,String adType,String adAction){
        Seference sharedPreferences = new Seference(ctx);
        String appKey = sharedPreferences.getPreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_APPKEY);
        String tk = sharedPreferences.getPreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_TOKEN);

        // A TreeMap keeps the keys in sorted order (a_action, a_c, a_type, tk) when they are
        // handed to getEncryStr.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("tk",tk);
        treeMap.put("a_c",platform);
        treeMap.put("a_type",adType);
        treeMap.put("a_action",adAction);

        HttpUtils.doHttpRequest("POST", WebApi.REPORT_AD_URL, HttpUtils.getEncryStr(appKey,treeMap), new HttpUtils.StringCallback(){
            @Override
            public void onSuccess(String result) {
                Log.i("adsdk","result: "+result);
            }

            // Failures are dropped; no caller receives the report's outcome, so ad flow never
            // waits on it.
            @Override
            public void onFailure(int code,Exception exception) {

            }
        });
    }
    //-----------------------通用的方法End-------------------------//
}
