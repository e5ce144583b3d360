// Stand-in for the app's server (not the real one): serves every route of webservice/Api.java and
// webservice/ApiCreditor.java with in-memory state. OTPs are "sent" by printing them on stdout.
// Run: see stubs/server/README.md. Tests start it with CreditorServer.start(0).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every request goes through handle, which holds the instance lock while route runs, so the plain
 * HashMaps of OTPs and users see one request at a time; the test helpers such as lastOtp and
 * addUser take the same lock. route reads its parameters from the last path segment, since
 * getRawPath drops any query string, so a call looks like user/find/phoneNo=...&productId=..., and
 * it answers 401 to any request without an APP_KEY header. Users are keyed by phone number, and
 * every user route except create and find must also carry the stored userKey. A RuntimeException,
 * such as a missing parameter thrown by need, becomes a 400 whose message is the exception text.
 */
public class CreditorServer {
    private static final String OTP = "/api/v1/sms/otp/";
    private static final String USER = "/api/v1/app/user/";
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private CreditorServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static void main(String[] a) throws IOException {
        CreditorServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("Creditor server stand-in listening on " + s.baseUrl()
                + " (point the app at it with the Java system property creditor.server.url=" + s.baseUrl() + ")");
    }

    public static CreditorServer start(int port) {
        try {
            return new CreditorServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last OTP sent to mobile, given as sent ("91.9876543210") or as the bare number. */
    public synchronized String lastOtp(String mobile) {
        for (Map.Entry<String, String> e : otps.entrySet()) {
            if (e.getKey().equals(mobile) || e.getKey().endsWith("." + mobile)) return e.getValue();
        }
        return null;
    }

    /** A copy of the user's data ({profile, backup, deviceInfo}), or null if no user has this phone. */
    public synchronized JsonObject user(String phoneNo) {
        JsonObject u = users.get(phoneNo);
        return u == null ? null : u.deepCopy();
    }

    /** Adds a user as create would; returns its userKey. */
    public synchronized String addUser(String phoneNo, String name) {
        JsonObject p = new JsonObject();
        p.addProperty("name", name);
        p.addProperty("phoneNo", phoneNo);
        return create(p).getAsJsonObject("profile").get("userKey").getAsString();
    }

    public synchronized void setBackupData(String phoneNo, String backupData) {
        users.get(phoneNo).getAsJsonObject("backup").addProperty("backupData", backupData);
    }

    private JsonObject create(JsonObject profile) {
        profile.addProperty("userKey", UUID.randomUUID().toString().replace("-", ""));
        JsonObject u = new JsonObject();
        u.add("profile", profile);
        u.add("backup", new JsonObject());
        users.put(profile.get("phoneNo").getAsString(), u);
        return u;
    }

    private void handle(HttpExchange ex) throws IOException {
        int[] code = {200};
        String out;
        try {
            synchronized (this) {
                out = route(ex, code);
            }
        } catch (RuntimeException e) {
            code[0] = 400;
            out = error("400 : message", e.toString());
        }
        byte[] b = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code[0], b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private String route(HttpExchange ex, int[] code) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String method = ex.getRequestMethod();
        String key = ex.getRequestHeaders().getFirst("APP_KEY");
        String last = path.substring(path.lastIndexOf('/') + 1);
        String rest = path.substring(0, path.lastIndexOf('/') + 1);
        Map<String, String> q = params(last);
        if (key == null || key.isEmpty()) return fail(code, 401, "APP_KEY header missing", false);
        if (rest.equals(OTP + "send/") && method.equals("GET")) {
            String mobile = need(q, "mobileNo");
            String otp = String.format("%04d", random.nextInt(10000));
            otps.put(mobile, otp);
            System.out.println("[creditor-server] OTP for " + mobile + ": " + otp);
            return otp("success", "OTP sent to " + mobile);
        }
        if (rest.equals(OTP + "verify/") && method.equals("GET")) {
            String mobile = need(q, "mobileNo");
            if (need(q, "uOtp").equals(otps.get(mobile))) {
                otps.remove(mobile);
                return otp("success", "OTP verified");
            }
            return otp("error", "Invalid OTP");
        }
        if (!rest.startsWith(USER)) return fail(code, 404, "No route " + method + " " + path, false);
        String op = rest.substring(USER.length());
        JsonObject body = method.equals("POST") ? JsonParser.parseString(read(ex.getRequestBody())).getAsJsonObject() : null;
        if (op.isEmpty() && method.equals("POST") && q.containsKey("productId")) {
            JsonElement phone = body.get("phoneNo");
            if (phone == null || phone.isJsonNull()) return fail(code, 400, "phoneNo required", true);
            if (users.containsKey(phone.getAsString())) return fail(code, 409, "User already exists", true);
            return ok("User created", create(body));
        }
        String phone = need(q, "phoneNo");
        need(q, "productId");
        JsonObject u = users.get(phone);
        if (u == null) return fail(code, 404, "User not found", false);
        if (op.equals("find/") && method.equals("GET")) return ok("User found", u);
        if (!u.getAsJsonObject("profile").get("userKey").getAsString().equals(need(q, "userKey"))) {
            return fail(code, 401, "Invalid user key", false);
        }
        if (op.isEmpty() && method.equals("GET")) return ok("User data", u);
        if (op.isEmpty() && method.equals("DELETE")) {
            users.remove(phone);
            return ok("User deleted", null);
        }
        if (op.equals("update/") && method.equals("POST")) {
            JsonObject p = u.getAsJsonObject("profile");
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!e.getKey().equals("userKey")) p.add(e.getKey(), e.getValue());
            }
            users.remove(phone);
            users.put(p.get("phoneNo").getAsString(), u);
            return ok("User updated", u);
        }
        if (op.equals("backup/update/") && method.equals("POST")) {
            u.add("backup", body);
            return ok("Backup updated", u);
        }
        if (op.equals("backup/info/") && method.equals("GET")) return ok("Backup info", u);
        if (op.equals("deviceinfo/update/") && method.equals("POST")) {
            u.add("deviceInfo", body);
            return ok("Device info updated", u);
        }
        return fail(code, 404, "No route " + method + " " + path, false);
    }

    private static Map<String, String> params(String segment) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String kv : segment.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static String need(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null) throw new IllegalArgumentException(name + " missing");
        return v;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return new String(bo.toByteArray(), StandardCharsets.UTF_8);
    }

    private String otp(String type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("message", message);
        return gson.toJson(o);
    }

    private String ok(String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "success");
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return gson.toJson(o);
    }

    /** Error body as WebServiceCreditor reads it: {"<code> : message": ...}, for create {"message : <code>": ...}. */
    private String fail(int[] code, int status, String message, boolean create) {
        code[0] = status;
        return error(create ? "message : " + status : status + " : message", message);
    }

    private String error(String key, String message) {
        JsonObject o = new JsonObject();
        o.addProperty(key, message);
        return gson.toJson(o);
    }
}
