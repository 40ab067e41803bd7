// Stand-in for the SDK's backend, which can't be had here: a JDK HttpServer on 127.0.0.1 that
// answers /init, /report and /online as the SDK's protocol says, with its app, key and replies
// from stubs/server/server.properties. Run from the project's root:
//   java stubs/server/AdServer.java [port]     (port 18089 by default)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every path goes to one handler; conf is read once at start, and tokens issued by /init live only
 * in memory, so a restart voids them.
 */
public class AdServer {
    private static final Properties conf = new Properties();
    /**
     * A thread-safe set that is never pruned; each successful /init adds one token.
     */
    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws IOException {
        // The path is relative, so the server must start from the project root; a missing file
        // throws and nothing is served.
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/server.properties"), StandardCharsets.UTF_8)) {
            conf.load(in);
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (String path : new String[]{"/init", "/report", "/online"}) server.createContext(path, AdServer::handle);
        server.start();
        System.out.println("AdServer listening on http://127.0.0.1:" + port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new TreeMap<>();
        // Pairs with no '=' or an empty key are skipped, a repeated key keeps its last value, and
        // only values are URL-decoded.
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        // The sign must be the final field: for "cid=1&tk=x&sign=ab", the MD5 of "cid=1&tk=x" plus
        // appkey, taken on the raw undecoded text, must equal "ab" (at+6 skips "&sign=").
        int at = body.lastIndexOf("&sign=");
        String appId = conf.getProperty("appid"), word = "succ", reply = null;
        // The checks run in order: for /init the cid, then the sign for every path, then /init
        // issues a token, and other paths need a token already issued.
        if (path.equals("/init") && !appId.equals(params.get("cid"))) {
            word = "cid";
        } else if (at < 0 || !md5(body.substring(0, at) + conf.getProperty("appkey")).equals(body.substring(at + 6))) {
            word = "sign";
        } else if (path.equals("/init")) {
            String tk = UUID.randomUUID().toString();
            tokens.add(tk);
            // gc is sent as the base64 of the config, prefixed by a 32-hex check built from appId
            // twice.
            String gc = base64(conf.getProperty("gc", "{}"));
            // ol is inserted unquoted, so its property must be valid JSON number text.
            reply = "{\"r\":\"succ\",\"tk\":" + quote(tk) + ",\"name\":" + quote(conf.getProperty("name", ""))
                    + ",\"ol\":" + conf.getProperty("ol", "0") + ",\"uc\":" + quote(base64(conf.getProperty("uc", "")))
                    + ",\"gc\":" + quote(md5(appId + md5(appId + gc)) + gc);
            if (!conf.getProperty("aiu", "").isEmpty()) reply += ",\"aiu\":" + quote(base64(conf.getProperty("aiu")));
            if (!conf.getProperty("jrtt.app_id", "").isEmpty()) {
                reply += ",\"re\":{\"jrtt\":{\"app_id\":" + quote(conf.getProperty("jrtt.app_id"))
                        + ",\"app_name\":" + quote(conf.getProperty("jrtt.app_name", "")) + "}}";
            }
            reply += "}";
        } else if (!tokens.contains(params.get("tk"))) {
            word = "token";
        }
        // sign is removed only to keep it out of the log line.
        params.remove("sign");
        System.out.println(path + " " + params + " -> " + word);
        // Every outcome is returned with HTTP 200; only the r field tells success from the failed
        // check.
        byte[] bytes = (reply != null ? reply : "{\"r\":\"" + word + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x keeps leading zeros, so the digest is always 32 lowercase hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String quote(String text) {
        // Backslashes are escaped before quotes, so the backslashes added for quotes are not
        // doubled.
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
