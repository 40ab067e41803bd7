/*
 * Checks initInterface end to end against the backend and the SDK preference file. A good key
 * returns the game config and saves token, app key, float URL, user name and OAID, and a second
 * call adds no callback and logs that init already happened. A wrong key or a bad game-config
 * signature fails with the reason, an unreachable host fails with the connection error, and an
 * empty game version only toasts.
 */
package com.Elmetec.Adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Elmetec.Adsdk.common.AppConfig;
import com.Elmetec.Adsdk.framework.utils.Seference;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class InitTest extends SdkCase {

    @Test
    public void initGetsGameConfigAndSavesSession() {
        start(APP_KEY, "1.0", null);
        // Nothing is sent during the call; the request goes out once the main looper advances,
        // which idle(1) does below.
        assertEquals("", served.toString());
        idle(1);
        waitFor(() -> !results.isEmpty());
        assertEquals(Collections.singletonList("Success:{\"coins\":100,\"stage\":3}"), results);
        String oaid = saved(AppConfig.PREFERENCE_OAID);
        // 36 characters is the length of a canonical UUID string, the form expected for both OAID
        // and token.
        assertEquals(36, oaid.length());
        // The trailing comma pins the OAID as a whole value in the printed parameter list.
        assertTrue(served.toString().contains("oaid=" + oaid + ","));
        assertTrue(served.toString().contains("} -> succ"));
        assertEquals(36, saved(AppConfig.PREFERENCE_TOKEN).length());
        assertEquals(Arrays.asList(APP_KEY, "http://127.0.0.1:18089/usercenter", "player1"), Arrays.asList(
                saved(AppConfig.PREFERENCE_APPKEY), saved(AppConfig.PREFERENCE_FLOAT_URL), saved(AppConfig.PREFERENCE_USER_NAME)));
        assertTrue(ShadowLog.getLogsForTag("applog").stream().anyMatch(l -> l.msg.startsWith("init aid=200001 ")));

        start(APP_KEY, "1.0", null);
        idle(1);
        // Still one entry: the second call must not call back again.
        assertEquals(1, results.size());
        assertTrue(ShadowLog.getLogsForTag("JimiAdSDK").stream().anyMatch(l -> l.msg.equals("sdk already init")));
    }

    @Test
    public void wrongKeyFailsWithServerWordAndClearsSession() {
        // A stale token is planted first so the test can see a failed init remove it.
        new Seference(activity).savePreferenceData(AppConfig.PREFERENCE_FILE_NAME, AppConfig.PREFERENCE_TOKEN, "old");
        init("wrong-key", "1.0", null);
        assertEquals(Collections.singletonList("fail:sign"), results);
        assertEquals("", saved(AppConfig.PREFERENCE_TOKEN));
    }

    @Test
    public void gameConfigWithBadSignFails() throws Exception {
        HttpServer fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fake.createContext("/init", exchange -> {
            // The backend says succ, but this game config must fail the SDK's signature check.
            byte[] reply = "{\"r\":\"succ\",\"tk\":\"t\",\"gc\":\"0123456789abcdef0123456789abcdefe30=\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        fake.start();
        try {
            init(APP_KEY, "1.0", "http://127.0.0.1:" + fake.getAddress().getPort());
        } finally {
            // Stopped only after init returns, since init waits for the callback.
            fake.stop(0);
        }
        assertEquals(Collections.singletonList("fail:游戏配置验签失败"), results);
    }

    @Test
    public void serverDownFailsWithError() {
        init(APP_KEY, "1.0", "http://127.0.0.1:9");
        // The message comes from the connection exception, so only a connect word is matched, in
        // either case.
        assertTrue(results.get(0), results.get(0).matches("fail:.*[Cc]onnect.*"));
    }

    @Test
    public void emptyGameVersionOnlyToasts() {
        start(APP_KEY, "", null);
        idle(1);
        assertEquals("初始化参数不能为空", ShadowToast.getTextOfLatestToast());
        // An empty game version stops init at the toast, with no callback either way.
        assertTrue(results.isEmpty());
    }
}
