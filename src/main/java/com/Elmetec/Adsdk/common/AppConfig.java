/*
 * Process-wide settings shared by the SDK: credentials and online time written by JimiAdSDK during
 * init, fixed ad slot and platform codes, and the names of the shared-preferences file and keys
 * used to cache session data.
 */
package com.Elmetec.Adsdk.common;

import android.content.Context;

public class AppConfig {
    /**
     * Resolved by initInterface, with properties-file values preferred; verifySign also mixes
     * appId into both MD5 rounds.
     */
    public static String appId;
    public static String appKey;

    /**
     * Copied from the ol field of a successful init reply; a positive value makes JimiAdSDK start
     * PushService.
     */
    public static int ONLINE_TIME = 0;

    /**
     * Sent as sdk_version in the init request.
     */
    public static final String version = "1.0.4";

    public static String SDK_INIT_APPID = "5056739";
    public static String PACKAGE_NAME = "";//存后台注册的包名

    public static String REWARD_VIDEOAD_ID = "945107288";
    public static String FULLSCREEN_VIDEOAD_ID = "945109851";
    public static String INTERACTION_EXPRESSAD_ID = "945113795";


    /**
     * Every key below is stored in this single preferences file.
     */
    public static final String PREFERENCE_FILE_NAME = "jimiadsdk";
    public static final String PREFERENCE_OAID = "oaid_unique";
    public static final String PREFERENCE_APPID = "appid_unique";
    public static final String PREFERENCE_APPKEY = "appKey_unique";
    public static final String PREFERENCE_TOKEN = "token_unique";
    public static final String PREFERENCE_FLOAT_URL = "floatUrl_unique";
    public static final String PREFERENCE_USER_NAME = "name_unique";
    public static final String PREFERENCE_ROLE_LEVEL = "rolelevel_unique";
    public static final String PREFERENCE_ROLE_EXT = "roleext_unique";

    //广告平台
    public static final String AD_PLATFORM_CSJ = "1";              //穿山甲
    public static final String AD_PLATFORM_GOOGLE = "2";              //广点通

    //广告类型
    public static final String AD_REWARD = "1";              //激励视频
    public static final String AD_FULLSCREEN = "2";              //全屏视频
    public static final String AD_INTERACTION = "3";              //插屏广告

    //广告行为
    public static final String AD_ACTION_CLICK = "1";              //点击
    public static final String AD_ACTION_FINISH = "2";              //完整播放
    public static final String AD_ACTION_NOT_FINISH = "3";              //未完整播放


    //头条AppLog参数
    public static String JRTT_APPID = "";
    /**
     * Both values are filled from re.jrtt in the init reply; while JRTT_APPID stays empty, AppLog
     * is not started.
     */
    public static String JRTT_APPNAME = "";


    /**
     * Same lookup as JimiAdSDK.resourceId, returning 0 when no resource matches.
     */
    public static int resourceId(Context context, String key, String type) {
        return context.getResources().getIdentifier(key, type, context.getPackageName());
    }

    public static String getString(Context context, String key) {
        return context.getResources().getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
    }
}
