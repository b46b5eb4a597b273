// Stand-in for the app's backend (the hosts in MerchantNetEnv/StgNetEnv, all *.example), which
// cannot be had: a small HTTPS server on this machine doing the work behind each endpoint the app
// calls, in memory. A JVM hosts file (-Djdk.net.hosts.file) points the app's host names at
// 127.0.0.1 and a trust store (-Djavax.net.ssl.trustStore) trusts its certificate; both, and the
// key store it serves with (-Dbackend.keystore), are made by the stubs module's build into
// stubs/target/tls (see stubs/pom.xml).
//
// Answers are {"code":"200","msg":..,"msgKey":..,"data":..}; a business error keeps HTTP 200 and
// carries its own code (1005 = not logged in, 400 = bad parameters, 4001 = code expired or unknown,
// 4002 = wrong code, 4003 = invalid CSRF token, 4004 = no such account, 4009 = already registered).
// Parameters come from the query string and from a JSON or form-encoded body. The session is the
// cookie X-MZ-SESSION set by api/smsLogin.
//   GET  system/time                       server time in seconds (a bare number, e.g. 1765763117.123)
// mobile comes RSA-encrypted and newPass AES-encrypted with the keys the build shares with the app
// (BackendKeys); a plain number is taken as given.
//   POST api/sendSmsCode                   {mobile, nationPrefix} -> {smsToken}; prints "SMS to +<prefix> <mobile>: <code>";
//                                          a second send to one number within 60 s gets HTTP 429 (bx-action: sleep, bx-sleep: ms)
//   POST api/smsLogin                      {mobile, nationPrefix, smsCode, smsToken} -> UserInfo; finds or creates the user
//   POST api/msg/sendEmailMsg              {email, sendCodeType} -> {email, sendCodeType, expireSeconds}; prints "Email to <email>: <code>"
//   POST api/user/findPass                 {email | mobile + countryAreaCode, msgCode} -> {expireSeconds}; sets cookie X-MZ-RESET
//   POST api/user/findPassCheck            {newPass, pwdStrength} with X-MZ-RESET -> true; sets the password
//   POST api/user/validateUser             {countryAreaCode, verifyCodeList:[{contactInfo, contactType 1 phone|2 email, verifyCode}]} -> true
//   POST api/user/registerSetPass          {countryAreaCode, userTel, userEmail?, loginPass, userName?} of validated contacts -> UserInfo; logs in
//   POST api/customerFieldSet/queryFieldSet -> [{customerFieldId, customerFieldName, mustFill, filedProtocolKey, ...}] of the register form
//   POST api/agreement/detail              -> {protocolId, agreementDesc, agreementDetail (HTML), agreementList:[...]}
//   POST api/region/loadReceiveBasicInfo   -> {provinceList:[{id, n}]};  api/region/getRegionByProvinceId {parentId} -> {cityList:[{areaMap, region:{id, n}}], region}
//   POST api/getCsrfToken                  -> {xsrfToken, expireTime (minutes)}
//   POST api/merchant/my/queryDepositStatus -> {status, subDesc, desc} of the logged-in merchant
//   POST api/image/common/upload           multipart (a file part, "bucket"); checks a non-empty X-xsrf-token -> URL of the stored file
//   GET  files/<bucket>/<name>             the stored file
//   POST gw/<api>/<version>/               mtop gateway, form field data=<JSON>; answers {api, v, ret:["CODE::msg"], data}
//        mtop.client.mudp.update           {identifier, appVersion, updateTypes} -> {hasUpdate, main:{version, packageUrl, info}} from publishRelease
//   GET|POST mock/...                      the debug tool's mock platform (see MockPlatform)
//   GET  open/...                          the icon-font site the debug tool reads (see IconFontSite)
// Log collector (host log-cn.example):
//   POST collect                           a reporter's log packet; keeps its wpk-header and bytes (uploads()) -> {"code":"0"}
// Start from a test with BackendServer.start() (127.0.0.1:443, idempotent) or by main() [port].
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    public static final int DEFAULT_PORT = 443;

    private volatile long clockOffsetMillis;
    static final String SESSION_COOKIE = "X-MZ-SESSION";
    static final String RESET_COOKIE = "X-MZ-RESET";
    static final long CODE_TTL_MS = 5 * 60_000L;
    static final long RESEND_INTERVAL_MS = 60_000L;
    static final long RESET_TTL_MS = 10 * 60_000L;
    static final int CSRF_TTL_MINUTES = 30;
    // The running server, shared across class loaders (Robolectric loads this class once per sandbox).
    private static final String REGISTRY_KEY = "backend.server.running";
    private static BackendServer running;

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextUid = new AtomicLong(10001);
    /** Codes sent by SMS or e-mail, by channel ("sms:<prefix>:<mobile>" or "email:<address>"). */
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    private final Map<String, Code> smsTokens = new ConcurrentHashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Ticket> resets = new ConcurrentHashMap<>();
    /** Contacts that passed api/user/validateUser ("sms:<prefix>:<mobile>" or "email:<address>"), until when. */
    private final Map<String, Long> validated = new ConcurrentHashMap<>();
    private final Map<String, Ticket> csrfTokens = new ConcurrentHashMap<>();
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final Map<String, Release> releases = new ConcurrentHashMap<>();
    private final MockPlatform mockPlatform = new MockPlatform();
    private final IconFontSite iconFontSite = new IconFontSite();

    private static final class Code {
        final String channel;
        final String value;
        final long expiresAt;
        final long sentAt = System.currentTimeMillis();
        volatile boolean used;

        Code(String channel, String value, long expiresAt) {
            this.channel = channel;
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    private static final class User {
        final String uid;
        String countryAreaCode;
        String userTel;
        String userEmail;
        String passwordHash;
        int pwdStrength;
        String lastLoginTime;
        int depositStatus;
        String depositSubDesc = "";
        String depositDesc = "";

        User(String uid) {
            this.uid = uid;
        }
    }

    private record Ticket(String owner, long expiresAt) {
    }

    private record StoredFile(String contentType, byte[] bytes) {
    }

    private record Release(String version, String packageUrl, String info) {
    }

    /** A log packet received on collect: its wpk-header and its bytes as sent. */
    public record Upload(String header, byte[] body) {
    }

    private final List<Upload> uploads = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The log packets received on collect, oldest first. */
    public List<Upload> uploads() {
        return uploads;
    }

    /** An answer with a business error code. */
    private static final class Fail extends Exception {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private BackendServer(int port) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        this.http = server;
    }

    /** Starts the server on 127.0.0.1:443, or returns the one already running. */
    public static BackendServer start() {
        return start(Integer.getInteger("backend.port", DEFAULT_PORT));
    }

    public static synchronized BackendServer start(int port) {
        if (running != null) {
            return running;
        }
        // A server started by this class under another class loader holds the port: replace it.
        Object other = System.getProperties().get(REGISTRY_KEY);
        if (other instanceof HttpServer) {
            ((HttpServer) other).stop(0);
        }
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            System.getProperties().put(REGISTRY_KEY, server.http);
            running = server;
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in cannot start on port " + port, e);
        }
    }

    public synchronized void stop() {
        http.stop(0);
        System.getProperties().remove(REGISTRY_KEY);
        synchronized (BackendServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The SMS gateway's outbox: the last code sent to the number, or null. */
    public String lastSmsCode(String nationPrefix, String mobile) {
        Code code = codes.get(smsChannel(nationPrefix, mobile));
        return code == null ? null : code.value;
    }

    /** The number (decrypted) that the last SMS under this country code went to, or null. */
    public String lastSmsMobile(String nationPrefix) {
        String prefix = smsChannel(nationPrefix, "");
        return codes.values().stream().filter(c -> c.channel.startsWith(prefix))
                .max(java.util.Comparator.comparingLong(c -> c.sentAt)).map(c -> c.channel.substring(prefix.length())).orElse(null);
    }

    /** The mail gateway's outbox: the last code sent to the address, or null. */
    public String lastEmailCode(String email) {
        Code code = codes.get("email:" + email);
        return code == null ? null : code.value;
    }

    /** Adds a merchant account (as registration would) and returns its appUid. */
    public String addUser(String countryAreaCode, String userTel, String userEmail) {
        User user = new User(String.valueOf(nextUid.getAndIncrement()));
        user.countryAreaCode = countryAreaCode.replace("+", "");
        user.userTel = userTel;
        user.userEmail = userEmail;
        users.put(user.uid, user);
        return user.uid;
    }

    /** Whether the merchant (its appUid) holds this password. */
    public boolean hasPassword(String appUid, String password) throws Exception {
        User user = users.get(appUid);
        return user != null && HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))).equals(user.passwordHash);
    }

    /** Sets the deposit status that api/merchant/my/queryDepositStatus reports for the merchant (its appUid). */
    public void setDepositStatus(String appUid, int status, String subDesc, String desc) {
        User user = users.get(appUid);
        if (user == null) {
            throw new IllegalArgumentException("no merchant " + appUid);
        }
        user.depositStatus = status;
        user.depositSubDesc = subDesc;
        user.depositDesc = desc;
    }

    /** Sets how far the server's clock (system/time) runs ahead of this machine's, in milliseconds. */
    public void setClockOffsetMillis(long offsetMillis) {
        clockOffsetMillis = offsetMillis;
    }

    /** Publishes a main package for apps with the given identifier (mtop.client.mudp.update). */
    public void publishRelease(String identifier, String version, String packageUrl, String info) {
        releases.put(identifier, new Release(version, packageUrl, info));
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", DEFAULT_PORT));
        System.out.println("Backend stand-in listening on https://127.0.0.1:" + server.port() + "/");
        Thread.currentThread().join();
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("backend.keystore", "stubs/target/tls/backend.p12");
        char[] password = System.getProperty("backend.keystore.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    // ---- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.equals("system/time")) {
                send(ex, 200, "application/json", String.format(java.util.Locale.ROOT, "%.3f", (System.currentTimeMillis() + clockOffsetMillis) / 1000.0).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("collect") && "POST".equals(ex.getRequestMethod())) {
                uploads.add(new Upload(ex.getRequestHeaders().getFirst("wpk-header"), ex.getRequestBody().readAllBytes()));
                send(ex, 200, "application/json", "{\"code\":\"0\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("files/")) {
                StoredFile file = files.get(path);
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, file.contentType(), file.bytes());
                }
                return;
            }
            if (path.startsWith("gw/")) {
                gateway(ex, path);
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals("api/image/common/upload")) {
                answer(ex, () -> upload(ex, body));
                return;
            }
            JSONObject p = params(ex, body);
            if (path.startsWith("mock/")) {
                mock(ex, path, p);
                return;
            }
            if (path.startsWith("open/")) {
                byte[] answer = iconFontSite.answer(path, p);
                send(ex, answer == null ? 404 : 200, path.endsWith(".ttf") ? "font/ttf" : "application/json",
                        answer == null ? new byte[0] : answer);
                return;
            }
            switch (path) {
                case "api/sendSmsCode" -> sendSmsCode(ex, p);
                case "api/smsLogin" -> answer(ex, () -> smsLogin(ex, p));
                case "api/msg/sendEmailMsg" -> answer(ex, () -> sendEmailMsg(p));
                case "api/user/findPass" -> answer(ex, () -> findPass(ex, p));
                case "api/user/findPassCheck" -> answer(ex, () -> findPassCheck(ex, p));
                case "api/user/validateUser" -> answer(ex, () -> validateUser(p));
                case "api/user/registerSetPass" -> answer(ex, () -> registerSetPass(ex, p));
                case "api/customerFieldSet/queryFieldSet" -> answer(ex, BackendServer::fieldSet);
                case "api/agreement/detail" -> answer(ex, BackendServer::agreement);
                case "api/region/loadReceiveBasicInfo" -> answer(ex, () -> new JSONObject().put("provinceList", regions(REGIONS.keySet().toArray(new String[0]))));
                case "api/region/getRegionByProvinceId" -> answer(ex, () -> cities(required(p, "parentId")));
                case "api/getCsrfToken" -> answer(ex, () -> csrfToken(ex));
                case "api/merchant/my/queryDepositStatus" -> answer(ex, () -> depositStatus(ex));
                default -> send(ex, 404, "application/json", envelope("404", "no such api: " + path, "api.notFound", null));
            }
        } catch (Exception e) {
            send(ex, 500, "application/json", envelope("500", String.valueOf(e), "server.error", null));
        } finally {
            ex.close();
        }
    }

    /** Mock platform answers: {"success":true,"data":..}, or {"success":false,"msg":..}. */
    private void mock(HttpExchange ex, String path, JSONObject p) throws Exception {
        JSONObject json = new JSONObject();
        int status = 200;
        try {
            json.put("success", true).put("data", mockPlatform.answer(path, p));
        } catch (IllegalArgumentException e) {
            status = 404;
            json.put("success", false).put("msg", e.getMessage());
        } catch (Exception e) {
            json.put("success", false).put("msg", String.valueOf(e.getMessage()));
        }
        send(ex, status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Adds a business (a group of mock cases) to the mock platform; returns its id. */
    public int addMockBusiness(String name, String category, String subCategory, String author) {
        return mockPlatform.addBusiness(name, category, subCategory, author);
    }

    private interface Work {
        Object run() throws Exception;
    }

    private void answer(HttpExchange ex, Work work) throws IOException {
        try {
            send(ex, 200, "application/json", envelope("200", "success", "", work.run()));
        } catch (Fail f) {
            send(ex, 200, "application/json", envelope(f.code, f.getMessage(), "", null));
        } catch (Exception e) {
            send(ex, 200, "application/json", envelope("400", String.valueOf(e.getMessage()), "", null));
        }
    }

    private static byte[] envelope(String code, String msg, String msgKey, Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code).put("msg", msg).put("msgKey", msgKey).put("data", data == null ? JSONObject.NULL : data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("application/json") ? ";charset=UTF-8" : ""));
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Query parameters plus the body's (a JSON object, or form fields). */
    private static JSONObject params(HttpExchange ex, byte[] body) throws Exception {
        JSONObject p = new JSONObject();
        form(ex.getRequestURI().getRawQuery(), p);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            JSONObject json = new JSONObject(text);
            for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                p.put(key, json.get(key));
            }
        } else {
            form(text, p);
        }
        return p;
    }

    private static void form(String raw, JSONObject into) throws Exception {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!key.isEmpty()) {
                into.put(key, value);
            }
        }
    }

    private static String required(JSONObject p, String name) throws Fail {
        String value = p.optString(name, "").trim();
        if (value.isEmpty()) {
            throw new Fail("400", name + " is required");
        }
        return value;
    }

    private static String cookie(HttpExchange ex, String name) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String line : cookies) {
                for (String part : line.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) {
                        return kv[1];
                    }
                }
            }
        }
        return ex.getRequestHeaders().getFirst(name);
    }

    private String newCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    // ---- account

    private static String smsChannel(String prefix, String mobile) {
        return "sms:" + prefix.replace("+", "") + ":" + mobile;
    }

    /** Issues a code on the channel unless one went out less than a minute ago (then 429). */
    private Code issue(HttpExchange ex, String channel) throws IOException {
        Code last = codes.get(channel);
        long now = System.currentTimeMillis();
        if (last != null && now - last.sentAt < RESEND_INTERVAL_MS) {
            long wait = RESEND_INTERVAL_MS - (now - last.sentAt);
            Headers h = ex.getResponseHeaders();
            h.set("bx-action", "sleep");
            h.set("bx-sleep", String.valueOf(wait));
            h.set("Retry-After", String.valueOf((wait + 999) / 1000));
            send(ex, 429, "application/json", envelope("429", "too many codes, wait " + (wait + 999) / 1000 + " s", "code.tooFrequent", null));
            return null;
        }
        Code code = new Code(channel, newCode(), now + CODE_TTL_MS);
        codes.put(channel, code);
        return code;
    }

    /** The number as the app's RSAUtil sent it (RSA, Base64), decrypted with BackendKeys; a plain number stays as given. */
    private static String plainMobile(String mobile) throws Fail {
        if (mobile.matches("[0-9 +-]*")) {
            return mobile;
        }
        try {
            return BackendKeys.rsaDecrypt(mobile);
        } catch (Exception e) {
            throw new Fail("400", "mobile does not decrypt");
        }
    }

    private void sendSmsCode(HttpExchange ex, JSONObject p) throws Exception {
        String mobile = p.optString("mobile", "").trim();
        String prefix = p.optString("nationPrefix", "").trim();
        if (mobile.isEmpty() || prefix.isEmpty()) {
            send(ex, 200, "application/json", envelope("400", "mobile and nationPrefix are required", "", null));
            return;
        }
        try {
            mobile = plainMobile(mobile);
        } catch (Fail f) {
            send(ex, 200, "application/json", envelope(f.code, f.getMessage(), "", null));
            return;
        }
        Code code = issue(ex, smsChannel(prefix, mobile));
        if (code == null) {
            return;
        }
        String smsToken = UUID.randomUUID().toString();
        smsTokens.put(smsToken, code);
        System.out.println("SMS to +" + prefix.replace("+", "") + " " + mobile + ": " + code.value);
        send(ex, 200, "application/json", envelope("200", "success", "", new JSONObject().put("smsToken", smsToken)));
    }

    /** Checks and uses up the code; expired, unknown or used codes fail with 4001, a different code with 4002. */
    private void check(Code code, String given) throws Fail {
        if (code == null || code.used || code.expiresAt < System.currentTimeMillis()) {
            throw new Fail("4001", "verification code expired, request a new one");
        }
        if (!code.value.equals(given)) {
            throw new Fail("4002", "wrong verification code");
        }
        code.used = true;
    }

    private Object smsLogin(HttpExchange ex, JSONObject p) throws Exception {
        Code code = smsTokens.get(required(p, "smsToken"));
        check(code, required(p, "smsCode"));
        String[] channel = code.channel.split(":", 3);
        User user = null;
        for (User u : users.values()) {
            if (channel[1].equals(u.countryAreaCode) && channel[2].equals(u.userTel)) {
                user = u;
            }
        }
        if (user == null) {
            user = new User(String.valueOf(nextUid.getAndIncrement()));
            user.countryAreaCode = channel[1];
            user.userTel = channel[2];
            users.put(user.uid, user);
        }
        String previousLogin = user.lastLoginTime;
        user.lastLoginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String sid = newToken();
        sessions.put(sid, user.uid);
        ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + sid + "; Path=/; HttpOnly");
        String tel = user.userTel;
        return new JSONObject()
                .put("sid", sid)
                .put("userToken", sid)
                .put("appUid", user.uid)
                .put("mixId", HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(user.uid.getBytes(StandardCharsets.UTF_8))).substring(0, 16))
                .put("nick", "user" + (tel.length() > 4 ? tel.substring(tel.length() - 4) : tel))
                .put("avatar", "https://rest-mht.show-site.example/files/avatar/default.png")
                .put("userName", tel)
                .put("userTel", tel)
                .put("realPhone", tel)
                .put("countryAreaCode", user.countryAreaCode)
                .put("realCountryAreaCode", user.countryAreaCode)
                .put("userEmail", user.userEmail == null ? JSONObject.NULL : user.userEmail)
                .put("realEmail", user.userEmail == null ? JSONObject.NULL : user.userEmail)
                .put("pwdStrength", user.pwdStrength)
                .put("lastLoginTime", previousLogin == null ? user.lastLoginTime : previousLogin);
    }

    private Object sendEmailMsg(JSONObject p) throws Exception {
        String email = required(p, "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail("400", "invalid email");
        }
        // The resend limit answers HTTP 429 on the API path only for SMS; for mail it is a business error.
        Code last = codes.get("email:" + email);
        if (last != null && System.currentTimeMillis() - last.sentAt < RESEND_INTERVAL_MS) {
            throw new Fail("429", "too many codes, wait a minute");
        }
        Code code = new Code("email:" + email, newCode(), System.currentTimeMillis() + CODE_TTL_MS);
        codes.put(code.channel, code);
        System.out.println("Email to " + email + ": " + code.value);
        return new JSONObject().put("email", email).put("sendCodeType", p.optString("sendCodeType"))
                .put("expireSeconds", CODE_TTL_MS / 1000);
    }

    private Object findPass(HttpExchange ex, JSONObject p) throws Exception {
        String email = p.optString("email", "").trim();
        String msgCode = required(p, "msgCode");
        User user = null;
        if (!email.isEmpty()) {
            check(codes.get("email:" + email), msgCode);
            for (User u : users.values()) {
                if (email.equalsIgnoreCase(u.userEmail)) {
                    user = u;
                }
            }
        } else {
            String mobile = plainMobile(required(p, "mobile"));
            String prefix = required(p, "countryAreaCode").replace("+", "");
            check(codes.get(smsChannel(prefix, mobile)), msgCode);
            for (User u : users.values()) {
                if (prefix.equals(u.countryAreaCode) && mobile.equals(u.userTel)) {
                    user = u;
                }
            }
        }
        if (user == null) {
            throw new Fail("4004", "no account with this " + (email.isEmpty() ? "phone number" : "email"));
        }
        String ticket = newToken();
        resets.put(ticket, new Ticket(user.uid, System.currentTimeMillis() + RESET_TTL_MS));
        ex.getResponseHeaders().add("Set-Cookie", RESET_COOKIE + "=" + ticket + "; Path=/; HttpOnly");
        return new JSONObject().put("expireSeconds", RESET_TTL_MS / 1000);
    }

    private Object findPassCheck(HttpExchange ex, JSONObject p) throws Exception {
        String ticketId = cookie(ex, RESET_COOKIE);
        Ticket ticket = ticketId == null ? null : resets.get(ticketId);
        if (ticket == null || ticket.expiresAt() < System.currentTimeMillis()) {
            throw new Fail("4001", "password reset expired, verify again");
        }
        String newPass = required(p, "newPass");
        try {
            newPass = BackendKeys.aesDecrypt(newPass);
        } catch (Exception e) {
            throw new Fail("400", "newPass does not decrypt");
        }
        User user = users.get(ticket.owner());
        user.passwordHash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(newPass.getBytes(StandardCharsets.UTF_8)));
        user.pwdStrength = p.optInt("pwdStrength", 0);
        resets.remove(ticketId);
        return true;
    }

    private Object validateUser(JSONObject p) throws Exception {
        Object raw = p.opt("verifyCodeList");
        JSONArray list = raw instanceof JSONArray ? (JSONArray) raw : raw instanceof String && !((String) raw).isEmpty() ? new JSONArray((String) raw) : null;
        if (list == null || list.length() == 0) {
            throw new Fail("400", "verifyCodeList is required");
        }
        String prefix = p.optString("countryAreaCode", "").replace("+", "");
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            String contact = required(item, "contactInfo");
            int type = item.optInt("contactType");
            if (type != 1 && type != 2) {
                throw new Fail("400", "contactType must be 1 (phone) or 2 (email)");
            }
            for (User u : users.values()) {
                if (type == 1 ? prefix.equals(u.countryAreaCode) && contact.equals(u.userTel) : contact.equalsIgnoreCase(u.userEmail)) {
                    throw new Fail("4009", contact + " is already registered");
                }
            }
            check(codes.get(type == 1 ? smsChannel(prefix, contact) : "email:" + contact), required(item, "verifyCode"));
            validated.put(type == 1 ? smsChannel(prefix, contact) : "email:" + contact.toLowerCase(), System.currentTimeMillis() + RESET_TTL_MS);
        }
        return true;
    }

    /** Creates the account whose phone (and e-mail, if given) passed api/user/validateUser, and logs it in. */
    private Object registerSetPass(HttpExchange ex, JSONObject p) throws Exception {
        String prefix = required(p, "countryAreaCode").replace("+", "");
        String tel = required(p, "userTel");
        String email = p.optString("userEmail", "").trim();
        String pass = required(p, "loginPass");
        long now = System.currentTimeMillis();
        Long telOk = validated.remove(smsChannel(prefix, tel));
        Long emailOk = email.isEmpty() ? Long.valueOf(now + 1) : validated.remove("email:" + email.toLowerCase());
        if (telOk == null || telOk < now || emailOk == null || emailOk < now) {
            throw new Fail("4001", "verification expired, verify again");
        }
        for (User u : users.values()) {
            if (prefix.equals(u.countryAreaCode) && tel.equals(u.userTel)) {
                throw new Fail("4009", tel + " is already registered");
            }
        }
        User user = new User(String.valueOf(nextUid.getAndIncrement()));
        user.countryAreaCode = prefix;
        user.userTel = tel;
        user.userEmail = email.isEmpty() ? null : email;
        user.passwordHash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(pass.getBytes(StandardCharsets.UTF_8)));
        users.put(user.uid, user);
        String sid = newToken();
        sessions.put(sid, user.uid);
        ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + sid + "; Path=/; HttpOnly");
        return new JSONObject().put("sid", sid).put("appUid", user.uid)
                .put("mixId", HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(user.uid.getBytes(StandardCharsets.UTF_8))).substring(0, 16))
                .put("nick", p.optString("userName", "user" + tel.substring(Math.max(0, tel.length() - 4))))
                .put("avatar", "https://rest-mht.show-site.example/files/avatar/default.png")
                .put("userTel", tel).put("countryAreaCode", prefix).put("userEmail", user.userEmail == null ? JSONObject.NULL : user.userEmail);
    }

    /** The register form's fields: name, region and the merchant agreement, all required. */
    private static Object fieldSet() throws Exception {
        JSONArray fields = new JSONArray();
        String[][] rows = {{"userName", "Name", ""}, {"region", "Province / city", ""}, {"protocol", "Agreement", "merchant_agreement"}};
        for (int i = 0; i < rows.length; i++) {
            fields.put(new JSONObject().put("customerFieldId", rows[i][0]).put("customerFieldName", rows[i][1])
                    .put("customerFieldSetId", "register").put("filedProtocolKey", rows[i][2]).put("allowEdit", 1)
                    .put("bShow", 1).put("cShow", 1).put("mustFill", 1).put("cMustFill", 1).put("dataState", 1)
                    .put("ptnrId", "").put("tenantId", ""));
        }
        return fields;
    }

    private static Object agreement() throws Exception {
        JSONObject service = new JSONObject().put("protocolId", "merchant_agreement").put("type", "service").put("checked", "0")
                .put("agreementDesc", "Merchant service agreement").put("agreementDetail", "<p>The merchant agrees to the service terms.</p>");
        JSONObject privacy = new JSONObject().put("protocolId", "merchant_privacy").put("type", "privacy").put("checked", "0")
                .put("agreementDesc", "Merchant privacy policy").put("agreementDetail", "<p>How merchant data is kept.</p>");
        return new JSONObject().put("protocolId", "merchant_agreement").put("type", "register").put("checked", "0")
                .put("agreementDesc", "Agreements").put("agreementDetail", "").put("agreementList", new JSONArray().put(service).put(privacy));
    }

    /** Provinces (id -> name) and their cities. */
    private static final Map<String, String[]> REGIONS = new java.util.LinkedHashMap<>();
    static {
        REGIONS.put("110000:Beijing", new String[]{"110100:Beijing"});
        REGIONS.put("440000:Guangdong", new String[]{"440100:Guangzhou", "440300:Shenzhen"});
        REGIONS.put("810000:Hong Kong", new String[]{"810100:Hong Kong Island", "810200:Kowloon"});
    }

    private static JSONArray regions(String[] entries) throws Exception {
        JSONArray list = new JSONArray();
        for (String e : entries) {
            String[] idName = e.split(":", 2);
            list.put(new JSONObject().put("id", idName[0]).put("n", idName[1]));
        }
        return list;
    }

    private static Object cities(String provinceId) throws Exception {
        for (Map.Entry<String, String[]> e : REGIONS.entrySet()) {
            if (e.getKey().startsWith(provinceId + ":")) {
                JSONArray cities = new JSONArray();
                JSONArray regions = regions(e.getValue());
                for (int i = 0; i < regions.length(); i++) {
                    cities.put(new JSONObject().put("areaMap", new JSONObject()).put("region", regions.get(i)));
                }
                return new JSONObject().put("cityList", cities).put("region", regions(new String[]{e.getKey()}).get(0));
            }
        }
        throw new Fail("400", "no such province: " + provinceId);
    }

    private Object csrfToken(HttpExchange ex) throws Exception {
        String token = newToken();
        csrfTokens.put(token, new Ticket(cookie(ex, SESSION_COOKIE), System.currentTimeMillis() + CSRF_TTL_MINUTES * 60_000L));
        return new JSONObject().put("xsrfToken", token).put("expireTime", CSRF_TTL_MINUTES);
    }

    private Object depositStatus(HttpExchange ex) throws Exception {
        String sid = cookie(ex, SESSION_COOKIE);
        User user = sid == null || sessions.get(sid) == null ? null : users.get(sessions.get(sid));
        if (user == null) {
            throw new Fail("1005", "please log in");
        }
        return new JSONObject().put("status", user.depositStatus).put("subDesc", user.depositSubDesc).put("desc", user.depositDesc);
    }

    // ---- upload

    private Object upload(HttpExchange ex, byte[] body) throws Exception {
        String csrf = ex.getRequestHeaders().getFirst("X-xsrf-token");
        if (csrf != null && !csrf.isEmpty()) {
            Ticket ticket = csrfTokens.get(csrf);
            if (ticket == null || ticket.expiresAt() < System.currentTimeMillis()) {
                throw new Fail("4003", "invalid or expired CSRF token");
            }
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new Fail("400", "multipart/form-data expected");
        }
        String boundary = type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String bucket = "common";
        String fileName = null;
        String fileType = "application/octet-stream";
        byte[] fileBytes = null;
        for (Part part : Part.split(body, boundary)) {
            if (part.fileName != null) {
                fileName = part.fileName;
                fileBytes = part.bytes;
                if (part.contentType != null) {
                    fileType = part.contentType;
                }
            } else if ("bucket".equals(part.name) && part.bytes.length > 0) {
                bucket = new String(part.bytes, StandardCharsets.UTF_8).trim();
            }
        }
        if (fileBytes == null) {
            throw new Fail("400", "no file part");
        }
        String safeName = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "files/" + bucket.replaceAll("[^A-Za-z0-9._-]", "_") + "/" + newToken().substring(0, 12) + "-" + safeName;
        files.put(path, new StoredFile(fileType, fileBytes));
        String host = ex.getRequestHeaders().getFirst("Host");
        return "https://" + (host == null ? "127.0.0.1" : host) + "/" + path;
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] bytes;

        static List<Part> split(byte[] body, String boundary) {
            List<Part> parts = new java.util.ArrayList<>();
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd > 0 && headerEnd < next) {
                    Part part = new Part();
                    for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                        String lower = line.toLowerCase();
                        if (lower.startsWith("content-disposition:")) {
                            part.name = attribute(line, "name");
                            part.fileName = attribute(line, "filename");
                        } else if (lower.startsWith("content-type:")) {
                            part.contentType = line.substring(13).trim();
                        }
                    }
                    int end = next - 2; // CRLF before the next delimiter
                    part.bytes = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(end, headerEnd + 4));
                    parts.add(part);
                }
                pos = next;
            }
            return parts;
        }

        private static String attribute(String line, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(line);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    // ---- mtop gateway

    private void gateway(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        String api = parts.length > 1 ? parts[1] : "";
        String version = parts.length > 2 ? parts[2] : "";
        JSONObject answer = new JSONObject();
        try {
            answer.put("api", api).put("v", version);
            JSONObject p = params(ex, ex.getRequestBody().readAllBytes());
            JSONObject data = new JSONObject(p.optString("data", "{}").isEmpty() ? "{}" : p.optString("data", "{}"));
            if (api.equals("mtop.client.mudp.update")) {
                answer.put("ret", new JSONArray().put("SUCCESS::ok")).put("data", appUpdate(data));
            } else {
                answer.put("ret", new JSONArray().put("FAIL_SYS_API_NOT_FOUNDED::no such api " + api)).put("data", new JSONObject());
            }
        } catch (Exception e) {
            try {
                answer.put("ret", new JSONArray().put("FAIL_BIZ_PARAM_ERROR::" + e.getMessage())).put("data", new JSONObject());
            } catch (Exception ignored) {
                // put with a non-null key cannot fail
            }
        }
        send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject appUpdate(JSONObject data) throws Exception {
        String identifier = data.optString("identifier", "");
        String appVersion = data.optString("appVersion", "");
        Object types = data.opt("updateTypes");
        String typeText = types == null ? "" : types.toString();
        Release release = releases.get(identifier);
        JSONObject result = new JSONObject();
        if (release != null && typeText.contains("main") && compareVersions(release.version(), appVersion) > 0) {
            result.put("hasUpdate", "true").put("main", new JSONObject()
                    .put("version", release.version())
                    .put("packageUrl", release.packageUrl())
                    .put("info", release.info()));
        } else {
            result.put("hasUpdate", "false");
        }
        return result;
    }

    /** Compares dotted versions number by number ("1.10" > "1.9"); a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long u = i < x.length ? leadingNumber(x[i]) : 0;
            long v = i < y.length ? leadingNumber(y[i]) : 0;
            if (u != v) {
                return Long.compare(u, v);
            }
        }
        return 0;
    }

    private static long leadingNumber(String s) {
        String digits = s.replaceAll("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
