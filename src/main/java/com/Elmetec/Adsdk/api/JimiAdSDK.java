/*
 * Static entry point for a game ad SDK. initInterface resolves the app credentials, reads a cached
 * OAID and asks for a fresh one, then after a one-second delay posts device details to the init
 * endpoint. A successful reply sets the shared init flag and stores the token, key, float URL and
 * user name in shared preferences. It may also start AppLog, a floating icon and PushService, and
 * it hands the signature-checked game config to the InitListener. The show methods and
 * uploadRoleData refuse to run until that flag is set, and the host activity's lifecycle calls are
 * forwarded to PushService.
 */
package com.Elmetec.Adsdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.Elmetec.Adsdk.AdPages.FullScreenVideoAd;
import com.Elmetec.Adsdk.AdPages.InteractionExpressAd;
import com.Elmetec.Adsdk.AdPages.RewardVideoAd;
import com.Elmetec.Adsdk.callback.AdListener;
import com.Elmetec.Adsdk.callback.InitListener;
import com.Elmetec.Adsdk.common.ADSdkParams;
import com.Elmetec.Adsdk.common.AppConfig;
import com.Elmetec.Adsdk.common.PushService;
import com.Elmetec.Adsdk.common.WebApi;
import com.Elmetec.Adsdk.framework.utils.Base64;
import com.Elmetec.Adsdk.framework.utils.DeviceInfo;
import com.Elmetec.Adsdk.framework.utils.FileUtils;
import com.Elmetec.Adsdk.framework.utils.FloatUtils;
import com.Elmetec.Adsdk.framework.utils.HttpUtils;
import com.Elmetec.Adsdk.framework.utils.MD5Utils;
import com.Elmetec.Adsdk.framework.utils.MiitHelper;
import com.Elmetec.Adsdk.framework.utils.Seference;
import com.Elmetec.Adsdk.view.JmadUserinfoActivity;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: SDK工具类
 */
public class JimiAdSDK {
    private static final String TAG = JimiAdSDK.class.getSimpleName();
    /**
     * Created at class load with no Looper argument, so it posts to the Looper of whichever thread
     * first touches this class, and the delayed init runs on that thread.
     */
    private static Handler mHandler = new Handler();
    /**
     * Becomes true only inside a successful init reply, so the guard in initInterface does not
     * stop a second call made while the first request is still pending.
     */
    private static boolean init = false;
    private static String DEVICE = "1";

    /**
     * Holds the context from initInterface; showToast does nothing until it is set, and the reply
     * handler uses it for preferences and for starting activities.
     */
    public static Context mContext;
    /**
     * OAID sent to the server: first the value cached in preferences, then replaced by whatever
     * the MiitHelper callback delivers.
     */
    public static String mOaid;

    /**
     * desc:  初始化接口
     *
     * @param context
     * @param appid   cp游戏ID
     * @param appkey  游戏appkey，properties文件中配置了appkey时以其为准
     */
    public static void initInterface(final Context context, String appid, String appkey, String packageDate, final String gameVersion, final InitListener listener) {
        if (init) {
            Log.w(TAG, "sdk already init");
            return;
        }
        mContext = context;
        // Values from the properties file win over the arguments: a file appid of "7" is used even
        // when the caller passes "9", and an empty file value falls back to the argument.
        ADSdkParams adSdkParams = FileUtils.getPropertiesParams(context);
        WebApi.init(adSdkParams.host);
        if (TextUtils.isEmpty(adSdkParams.appid)) {
            AppConfig.appId = appid;
        } else {
            AppConfig.appId = adSdkParams.appid;
        }
        if (TextUtils.isEmpty(adSdkParams.appkey)) {
            AppConfig.appKey = appkey;
        } else {
            AppConfig.appKey = adSdkParams.appkey;
        }

        //sdk包设置成外围的版本号，
        final String packageVersion;
        if (TextUtils.isEmpty(adSdkParams.version)) {
            packageVersion = packageDate;
        } else {
            packageVersion = adSdkParams.version;
        }

        Log.i("adsdk", "appId: " + AppConfig.appId);
        Log.i("adsdk", "appKey set: " + !TextUtils.isEmpty(AppConfig.appKey));
        Log.i("adsdk", "version: " + AppConfig.version);
        Log.i("adsdk", "packageVersion: " + packageVersion);

        //读取本地保存的oaid
        Seference seference = new Seference(mContext);
        // Cached OAID from an earlier run, used when the live lookup below has not answered by the
        // time init builds its request.
        mOaid = seference.getPreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_OAID);

        if (TextUtils.isEmpty(mOaid)) {
            Log.i("adsdk", "mOaid---null");
        } else {
            Log.i("adsdk", "mOaid---" + mOaid);
        }
        // Reports through appIdsUpdater, which overwrites mOaid and caches non-empty values.
        new MiitHelper(appIdsUpdater).getDeviceIds(context);

        //延迟1s后初始化
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on mHandler's thread after 1000 ms; init reads mOaid only at that point, so
                // an OAID delivered within that second is sent and a later one is not.
                JimiAdSDK.init(context, AppConfig.appId, AppConfig.appKey, packageVersion, gameVersion, listener);
            }
        }, 1000);
    }

    /**
     * desc: 显示激励视频广告
     */
    public static void showRewardVideoAd(final Context context, final AdListener rewardAdListener) {
        // Until a successful init reply these calls only show a toast, and the listener receives
        // no callback at all.
        if (!init) {
            showToast("未初始化");
            return;
        }
        RewardVideoAd.showVideoAd(context, rewardAdListener);
    }


    /**
     * desc: 显示全屏视频广告
     */
    public static void showFullScreenVideoAd(final Context context, final AdListener adListener) {
        if (!init) {
            showToast("未初始化");
            return;
        }
        FullScreenVideoAd.showVideoAd(context, adListener);
    }


    /**
     * desc: 显示插屏广告
     */
    public static void showInteractionExpressAd(final Context context, final AdListener adListener) {
        if (!init) {
            showToast("未初始化");
            return;
        }
        InteractionExpressAd.showVideoAd(context, adListener);
    }

    /**
     * desc: 游戏角色数据上传
     *
     * @param level 游戏内等级
     * @param ext   游戏内扩展字段
     */
    public static void uploadRoleData(final Context context, String level, String ext) {
        if (!init) {
            showToast("未初始化");
            return;
        }
        // Only stores the values locally; concatenation with "" turns a null level or ext into the
        // text "null".
        Seference seference = new Seference(mContext);
        seference.savePreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_ROLE_LEVEL, level + "");
        seference.savePreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_ROLE_EXT, ext + "");
        Log.i("adsdk", "uploadRoleData --> level: " + level + "      ext: " + ext);
    }


    /**
     * Validates the four required values, builds the device request and handles the server reply;
     * an empty value only shows a toast and never calls the listener.
     */
    private static void init(final Context context, final String appid, final String appkey, final String packageDate, final String gameVersion, final InitListener listener) {
        final DeviceInfo deviceInfo = new DeviceInfo(context);

        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey) || TextUtils.isEmpty(packageDate) || TextUtils.isEmpty(gameVersion)) {
            showToast("初始化参数不能为空");
            return;
        }

        // TreeMap keeps the keys in alphabetical order when the map goes to getEncryStr with the
        // app key; the + "" appends turn null device values into "null", while oaid may stay null.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("cid", appid);
        map.put("uuid", deviceInfo.getUuid() + "");
        map.put("idfa", "");
        map.put("idfv", "");
        map.put("imei", deviceInfo.getImei() + "");
        map.put("oaid", mOaid);
        map.put("androidid", deviceInfo.getSystemId() + "");
        map.put("manufacturer", deviceInfo.getDevicebrand() + "");
        map.put("model", deviceInfo.getModel() + "");
        map.put("sdk_version", AppConfig.version);
        map.put("package_version", packageDate + "");
        map.put("game_version", gameVersion + "");
        map.put("package_name", deviceInfo.getPackagename() + "");
        map.put("network", deviceInfo.getNetwork() + "");
        map.put("resolution", deviceInfo.getDeviceScreen() + "");
        map.put("operator", deviceInfo.getOperator() + "");
        map.put("is_charged", deviceInfo.getIs_charged() + "");
        map.put("ext_data", "");

        HttpUtils.doHttpRequest("POST", WebApi.INIT_URL, HttpUtils.getEncryStr(appkey, map), new HttpUtils.StringCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("adsdk","result: "+result);
                try {
                    JSONObject obj = new JSONObject(result);
                    Log.i("adsdk","obj: "+obj);
                    final String tag = obj.optString("r");
                    // Any value of r other than "succ" falls to the else branch, which clears the
                    // cached session and passes r to listener.fail.
                    if ("succ".equals(tag)) {
                        String aiu = obj.optString("aiu");
                        if (!TextUtils.isEmpty(aiu)) {
                            Intent intent = new Intent();
                            // NEW_TASK is needed because mContext may be a non-Activity context;
                            // the page opened is the Base64-decoded aiu value.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("url", Base64.decode(aiu));
                            intent.putExtra("canGoBack", false);
                            intent.setClass(mContext, JmadUserinfoActivity.class);
                            mContext.startActivity(intent);
                        }

                        // Set before the remaining optional steps, so ads become available even if
                        // the config signature check below fails.
                        init = true;
                        final String tk = obj.optString("tk");
                        final String uc = obj.optString("uc");
                        final String gc = obj.optString("gc");
                        final String name = obj.optString("name");

                        // A missing ol yields 0, which keeps PushService from starting further
                        // down.
                        AppConfig.ONLINE_TIME = obj.optInt("ol");

                        // When re or re.jrtt is absent, the previous static values, initially
                        // empty, stay in place.
                        JSONObject re = obj.optJSONObject("re");
                        JSONObject jrtt = re != null ? re.optJSONObject("jrtt") : null;
                        if (jrtt != null) {
                            Log.i("adsdk", "jrtt: " + jrtt.toString());
                            AppConfig.JRTT_APPID = jrtt.optString("app_id");
                            AppConfig.JRTT_APPNAME = jrtt.optString("app_name");
                        } else {
                            Log.i("adsdk", "头条参数未设置");
                        }


                        // AppLog starts only when an app id is known, with the game appid as the
                        // second InitConfig argument, and then records an autoLogin register
                        // event.
                        if (!TextUtils.isEmpty(AppConfig.JRTT_APPID)) {
                            InitConfig initConfig = new InitConfig(AppConfig.JRTT_APPID, appid);
                            initConfig.setUriConfig(0);
                            initConfig.setEnablePlay(true);
                            AppLog.setEnableLog(false);//上线前务必关掉Log日志！
                            AppLog.init(context, initConfig);
                            GameReportHelper.onEventRegister("autoLogin", true);
                        }

                        //显示浮标
                        if (!TextUtils.isEmpty(uc)) {
                            // The cast requires the context given to initInterface to be an
                            // Activity whenever the reply carries uc.
                            FloatUtils.showFloat((Activity) mContext);
                        }

                        Seference seference = new Seference(mContext);
                        seference.savePreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_TOKEN, tk);
                        seference.savePreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_APPKEY, appkey);
                        seference.savePreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_FLOAT_URL, Base64.decode(uc));
                        seference.savePreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_USER_NAME, name);

                        if (AppConfig.ONLINE_TIME > 0) {
                            Intent pushIntent = new Intent(context, PushService.class);
                            context.startService(pushIntent);
                        }

                        // Success receives the decoded game config; an empty gc, a signature
                        // mismatch or an empty decoded payload all go to fail.
                        String resultStr = verifySign(gc);
                        if (!TextUtils.isEmpty(resultStr)) {
                            listener.Success(resultStr);
                        }else {
                            listener.fail("游戏配置验签失败");
                        }
                    } else {
                        // Blanks the four session keys so they no longer hold values from an
                        // earlier successful init.
                        Seference seference = new Seference(mContext);
                        seference.savePreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_TOKEN, "");
                        seference.savePreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_APPKEY, "");
                        seference.savePreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_FLOAT_URL, "");
                        seference.savePreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_USER_NAME, "");

                        listener.fail(tag);
                    }

                } catch (JSONException e) {
                    // Malformed JSON is reported through fail with the parser message, and init
                    // stays false.
                    e.printStackTrace();
                    listener.fail(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
                // Transport failures leave init false and pass only the exception message to the
                // listener; statusCode is not forwarded.
                Log.i("adsdk","result: "+e.getMessage());
                listener.fail(e.getMessage());
            }
        });
    }

    private static String encryptDataStr(String mDataStr) {
        return "";
    }


    /**
     * Called by MiitHelper with the device OAID; the value replaces mOaid even when empty, but
     * only a non-empty one is saved, so an empty result keeps the cached value for the next start.
     */
    private static MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsValid(String oaid) {
            Log.i("adsdk", "++++++oaid: " + oaid);
            mOaid = oaid;
            if (!TextUtils.isEmpty(mOaid)) {
                Seference seference = new Seference(mContext);
                seference.savePreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_OAID, mOaid);
            }
        }
    };


    //前32位为签名，其余为Base64编码的游戏配置
    private static String verifySign(String gc) {
        String result = "";
        if (TextUtils.isEmpty(gc)) {
            return result;
        }
        // gc is expected to hold at least 32 characters: the first 32 are the signature, the rest
        // the Base64 payload.
        String gcData = gc.substring(32);

        String gcSign = gc.substring(0, 32);

        // Example: with appId "100" and gc = S + D, sign1 = md5("100" + D), sign2 = md5("100" +
        // sign1), and D is decoded only when S equals sign2.
        String sign1 = MD5Utils.md5(AppConfig.appId + gcData);

        String sign2 = MD5Utils.md5(AppConfig.appId + sign1);

        // equals is case-sensitive, so a match also needs MD5Utils.md5 to use the same letter case
        // as the signature in gc.
        if (gcSign.equals(sign2)) {
            result = Base64.decode(gcData);
        }
        return result;
    }

    /**
     * Lifecycle hooks for the host activity, each forwarded to the matching PushService call.
     */
    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
        PushService.closeSchedule();
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
        PushService.onResume();
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
        PushService.onPause();
    }

    /**
     * Skips silently before initInterface has stored a context.
     */
    private static void showToast(String content) {
        if (mContext == null) {
            return;
        }
        Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
    }

    /**
     * getIdentifier returns 0 when key and type match no resource in the app package.
     */
    public static int resourceId(Context context, String key, String type) {
        return context.getResources().getIdentifier(key, type, context.getPackageName());
    }

    /**
     * An unknown key gives identifier 0, and getString(0) throws Resources.NotFoundException.
     */
    public static String getString(Context context, String key) {
        return context.getResources().getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
    }
}
