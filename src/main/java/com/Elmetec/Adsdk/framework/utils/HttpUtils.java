/*
 * Supplies the SDK's network plumbing. getEncryStr turns a parameter map into a sorted,
 * URL-encoded form body signed with MD5Utils over the pairs plus the app key. doHttpRequest sends
 * such a body on a new thread and hands the outcome to a StringCallback on the main looper.
 * Callers such as PushService build the body first, then send it.
 */
package com.Elmetec.Adsdk.framework.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class HttpUtils {

    public interface StringCallback {
        void onSuccess(String result);

        void onFailure(int code, Exception exception);
    }

    /**
     * The signed request body: the pairs in key order as key=value (value URL-encoded), joined by
     * '&', then "&sign=" and md5(those pairs + appKey).
     */
    public static String getEncryStr(String appKey, Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        try {
            // Copying into a TreeMap sorts by key whatever map comes in, so the signature never
            // depends on insertion order.
            for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
                if (sb.length() > 0) sb.append('&');
                // A null value is sent as an empty value, not as the text null.
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // The sign covers the encoded pairs with the key appended directly: for {a=1} and key k it
        // is md5("a=1k"), so the body is a=1&sign= followed by that digest.
        return sb + "&sign=" + MD5Utils.md5(sb + appKey);
    }

    /**
     * Sends body as a form off the main thread; the callback runs on the main thread: onSuccess for
     * HTTP 200, else onFailure with the status (-1 when none came back).
     */
    public static void doHttpRequest(final String method, final String url, final String body, final StringCallback callback) {
        // Bound to the main looper up front so the callback runs there whichever thread calls
        // this.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Stays -1 when the failure comes before any status, such as a connect error.
            int code = -1;
            String result = null;
            Exception error = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestMethod(method);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                code = conn.getResponseCode();
                // A non-200 status becomes an exception so it takes the one failure path while
                // code keeps the status: 404 gives onFailure(404, "HTTP 404").
                if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code);
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Loops until read reports end of stream.
                    for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                    result = bytes.toString("UTF-8");
                }
            } catch (Exception e) {
                error = e;
            }
            // Final copies let the posted lambda capture the outcome.
            final int status = code;
            final String text = result;
            final Exception exception = error;
            handler.post(() -> {
                if (exception == null) callback.onSuccess(text);
                else callback.onFailure(status, exception);
            });
        }).start();
    }
}
