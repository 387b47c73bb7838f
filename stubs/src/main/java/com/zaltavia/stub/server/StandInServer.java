// Stand-in for the backends of the SDK and the app (not the real services): one small HTTP server that
// answers only the endpoints the code calls, computing each reply from server-data.json and the request.
// It routes on the path only; each reply has the shape the SDK or the app parses.
package com.zaltavia.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {
    private static final Gson GSON = new Gson();
    private static final String[] ZB_ITEM = {"id", "head_img", "employer_is_vip", "type_name", "title", "duration",
            "balance_count", "no_vip_price", "vip_price", "is_vip"};
    private static final String[] ZB_DETAILS = {"id", "title", "type_name", "head_img", "no_vip_price", "vip_price",
            "balance_count", "duration", "description"};
    private static final String[] ASO_ITEM = {"id", "icon", "title", "market_name", "balance_count", "is_vip",
            "no_vip_price", "vip_price"};

    private final HttpServer server;
    private final JsonObject data;
    /**
     * Tokens and users are held only in these maps. A restart therefore forgets every login and
     * every user's tasks, sign-ins and VIP days, and each user starts again from the data's
     * "newUser", unlike the real backends.
     */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();

    /** One user's state, seeded from the data's "newUser". */
    private static class User {
        final List<JsonObject> tasks = new ArrayList<>();
        final Map<Integer, String> signIns = new HashMap<>();
        final Set<String> adUrls = new HashSet<>();
        final Map<String, Integer> done = new HashMap<>();
        int cpaLock;
        int vipDays;
        int orders;
        boolean triedVip;
    }

    private StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/server-data.json")) {
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        // The server binds to the loopback address only, so unlike the real backends it answers
        // solely on this machine. A port of 0 lets the system pick a free port, which port() then
        // reports.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                StandInServer.this.handle(ex);
            }
        });
        server.start();
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Makes an app user a member of an app type. No data or setting does: only a test's own call. */
    public synchronized void makeMember(String appUserId, int appType) {
        find("appUsers", "app_user_id", appUserId).getAsJsonArray("vip_app_types").add(appType);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Stand-in server listening on http://localhost:" + start(Integer.parseInt(args[0])).port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject reply;
        try {
            if (path.startsWith("/download/")) {
                String name = path.substring(10);
                InputStream in = name.matches("\\w[\\w.-]*") ? getClass().getResourceAsStream("/download/" + name) : null;
                if (in != null) {
                    send(ex, 200, "application/vnd.android.package-archive", readAll(in));
                    return;
                }
            }
            synchronized (this) {
                reply = route(ex, path, new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            reply = error(400, "bad request: " + e);
        }
        send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
                GSON.toJson(reply == null ? error(404, "no endpoint or file " + path) : reply).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject route(HttpExchange ex, String path, String body) throws IOException {
        Headers h = ex.getRequestHeaders();
        if (path.matches("/api/(cpa|ad|aso)/.*")) {
            return signed(path, h.getFirst("appKey"), body);
        }
        Map<String, String> p = params(ex.getRequestURI().getRawQuery(), body);
        JsonObject open = open(path, p);
        if (open != null || !path.matches("/(task|user|cpaCpl|config|makeMoneyNewUserTask|userVip|order|employer_user)/.*|/index.*|/completeAd")) {
            return open;
        }
        // The app's calls carry "sign" = MD5(body + appSignSecret) and the user in the body; the SDK's the token.
        JsonObject appUser = h.containsKey("authorization") ? null : find("appUsers", "app_user_id", p.get("app_user_id"));
        User u = appUser == null ? user(tokens.get(h.getFirst("authorization")))
                : md5(body + str(data, "appSignSecret")).equalsIgnoreCase(h.getFirst("sign")) ? user("app/" + p.get("app_user_id")) : null;
        if (u == null) {
            return error(401, "not logged in or bad sign");
        }
        if (!path.startsWith("/task/")) {
            return appUser == null ? sdkCall(path, p, u) : appCall(path, p, u, appUser);
        }
        String[] seg = path.substring(6).split("/", 2);
        String id = seg.length > 1 ? seg[1] : "";
        JsonObject entry = null;
        for (JsonObject t : u.tasks) {
            entry = id.equals(str(t, "id")) || id.equals(str(t, "task_id")) ? t : entry;
        }
        switch (seg[0]) {
            case "up_list":
                return ok(page(list("zbTasks"), p, "title", ZB_ITEM));
            case "aso_up_list": {
                JsonArray items = new JsonArray();
                for (JsonElement t : list("asoTasks")) {
                    JsonObject item = t.getAsJsonObject().deepCopy();
                    item.addProperty("market_name", str(find("markets", "package_name", str(item, "market")), "app_name"));
                    items.add(item);
                }
                return ok(page(items, p, "title", ASO_ITEM));
            }
            case "info":
                return found(pick(find("zbTasks", id), ZB_DETAILS), "unknown task " + id);
            case "aso_info":
                return found(asoDetails(find("asoTasks", id)), "unknown task " + id);
            case "user_task_info":
                return found(pick(find("zbTasks", str(entry, "task_id")), ZB_DETAILS), "no task of yours " + id);
            case "aso_user_task_info":
                return found(asoDetails(find("asoTasks", str(entry, "task_id"))), "no task of yours " + id);
            case "next":
                for (String name : new String[]{"zbTasks", "asoTasks"}) {
                    JsonArray a = list(name);
                    for (int i = 0; i < a.size(); i++) {
                        if (id.equals(str(a.get(i).getAsJsonObject(), "id"))) {
                            JsonObject n = a.get((i + 1) % a.size()).getAsJsonObject();
                            return ok(name.equals("zbTasks") ? pick(n, ZB_DETAILS) : asoDetails(n));
                        }
                    }
                }
                return error(404, "unknown task " + id);
            case "task_list": {
                String status = p.getOrDefault("status", "");
                JsonArray mine = new JsonArray();
                for (JsonObject t : u.tasks) {
                    if (!status.matches("\\d+") || status.equals(str(t, "status"))) {
                        mine.add(myTask(t));
                    }
                }
                return ok(mine);
            }
            case "apply_status_task": {
                String type = p.getOrDefault("type", "");
                String taskId = "";
                for (JsonObject t : u.tasks) {
                    String kind = find("asoTasks", str(t, "task_id")) != null ? "1" : "0";
                    taskId = str(t, "status").equals("0") && (type.isEmpty() || type.equals(kind)) ? str(t, "task_id") : taskId;
                }
                return ok(obj("task_id", taskId));
            }
            case "appeal_list": {
                JsonArray out = new JsonArray();
                for (JsonObject t : u.tasks) {
                    if (t.has("appeal")) {
                        out.add(obj("id", str(t, "id"), "task_id", str(t, "task_id"),
                                "title", str(myTask(t).getAsJsonObject("task"), "title"), "reason", str(t, "appeal")));
                    }
                }
                return ok(out);
            }
            default:
                return null;
        }
    }

    /** The calls that need no user: login, the task search and the ad platforms' lists. */
    private JsonObject open(String path, Map<String, String> p) {
        switch (path) {
            case "/user/login": {
                String appKey = p.getOrDefault("app_key", "");
                String userId = p.getOrDefault("app_user_id", "");
                if (appKey.isEmpty() || userId.isEmpty()) {
                    return error(400, "app_key and app_user_id are required");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, appKey + "/" + userId);
                return ok(obj("authorization", token, "app_user_id", userId));
            }
            case "/task/api/search": {
                JsonArray all = new JsonArray();
                for (String name : new String[]{"zbTasks", "asoTasks"}) {
                    for (JsonElement e : list(name)) {
                        all.add(obj("title", str(e.getAsJsonObject(), "title"), "price", str(e.getAsJsonObject(), "no_vip_price")));
                    }
                }
                return ok(obj("list", page(all, p, "title", null).get("data")));
            }
            case "/v2/cpa-advert-list/index":
                return ok(page(list("yuwanAds"), p, null, null).get("data"));
            case "/api/recommends":
            case "/api/fast_earn":
            case "/api/list": {
                JsonArray out = new JsonArray();
                for (JsonElement e : list("dyTasks")) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    if (t.remove("list").getAsString().equals(path.substring(5))) {
                        out.add(t);
                    }
                }
                return obj("status_code", 200, "message", "ok", "data", out);
            }
            case "/adwall/api/quickEarnList":
            case "/try/API/try_api_list": {
                boolean quick = path.endsWith("quickEarnList");
                JsonArray out = new JsonArray();
                for (JsonElement e : list("xwTasks")) {
                    if (str(e.getAsJsonObject(), "adtype").equals(quick ? "quick" : p.get("adtype"))) {
                        out.add(pick(e.getAsJsonObject(), "adid", "adname", "showmoney"));
                    }
                }
                return obj(quick ? "list" : "items", out);
            }
            default:
                return null;
        }
    }

    /** The SDK user's calls outside /task/: follows, fans and VIP (trial, offer, order); others as appCall. */
    private JsonObject sdkCall(String path, Map<String, String> p, User u) {
        switch (path) {
            case "/user/focus_list/":
            case "/employer_user/fans": {
                JsonArray out = new JsonArray();
                for (JsonElement id : data.getAsJsonObject("newUser").getAsJsonArray(path.startsWith("/user") ? "focus" : "fans")) {
                    out.add(find("people", id.getAsString()));
                }
                return ok(out);
            }
            case "/userVip/vipBuyView":
                return ok(obj("is_vip", u.vipDays > 0, "vip_days", u.vipDays, "list", list("vipPlans")));
            case "/order/create": {
                JsonObject plan = find("vipPlans", p.getOrDefault("vip_id", ""));
                return found(plan == null ? null : obj("order_no", "ZB" + (100001 + u.orders++), "vip", plan),
                        "unknown vip plan " + p.get("vip_id"));
            }
            case "/userVip/receiveTryUseVip":
                if (u.triedVip) {
                    return error(409, "trial VIP already received");
                }
                u.triedVip = true;
                u.vipDays += data.get("tryVipDays").getAsInt();
                return ok(obj("days", data.get("tryVipDays"), "vip_days", u.vipDays));
            default:
                return appCall(path, p, u, null);
        }
    }

    /** The app's signed calls outside /task/: the user's info, VIP state, orders, pages and completions. */
    private JsonObject appCall(String path, Map<String, String> p, User u, JsonObject appUser) {
        if (appUser == null) {
            return error(401, "not an app user");
        }
        switch (path) {
            case "/user/base_info":
                return ok(obj("BusData", obj("id", appUser.get("id"))));
            case "/user/vip_info": {
                JsonObject v = find("appUsers", p.getOrDefault("id", ""));
                return v == null ? error(404, "unknown user " + p.get("id")) : ok(obj("is_user_vip",
                        v.getAsJsonArray("vip_app_types").contains(GSON.toJsonTree(Integer.parseInt(p.getOrDefault("app_type", "0"))))));
            }
            case "/cpaCpl/Order/mogu":
            case "/cpaCpl/Order/yuwan": {
                JsonArray out = new JsonArray();
                for (JsonElement e : list(path.substring(14) + "Orders")) {
                    if (str(e.getAsJsonObject(), "status").equals(p.get("status"))) {
                        out.add(pick(e.getAsJsonObject(), "title", "type", "price"));
                    }
                }
                return ok(obj("BusData", out));
            }
            case "/completeAd":
            case "/makeMoneyNewUserTask/completeStep":
                u.done.put(path, u.done.getOrDefault(path, 0) + 1);
                return ok(obj("completed", u.done.get(path)));
            default:
                JsonElement page = data.getAsJsonObject("pages").get(path);
                return page == null ? null : ok(obj("BusData", page));
        }
    }

    /** The CPA, sign-in, ad and ASO boost calls: body = Base64(DES(json)), key = appKey[0..4) + secret[len-4..len). */
    private JsonObject signed(String path, String appKey, String body) {
        JsonObject req;
        try {
            String secret = str(data, "secret");
            byte[] key = (appKey.substring(0, 4) + secret.substring(secret.length() - 4)).getBytes(StandardCharsets.UTF_8);
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 8), "DES"));
            req = GSON.fromJson(new String(c.doFinal(Base64.getDecoder().decode(body.trim())), StandardCharsets.UTF_8),
                    JsonObject.class);
        } catch (Exception e) {
            return error(401, "bad signature");
        }
        if (req == null || str(req, "DeveloperUserId").isEmpty()) {
            return error(401, "no user");
        }
        User u = user(str(req, "DeveloperAppKey") + "/" + str(req, "DeveloperUserId"));
        JsonObject bus = req.has("BusParam") && req.get("BusParam").isJsonObject() ? req.getAsJsonObject("BusParam") : new JsonObject();
        int taskId = bus.has("TaskId") ? bus.get("TaskId").getAsInt() : 0;
        String id = String.valueOf(taskId);
        switch (path) {
            case "/api/cpa/task/getlist": {
                JsonArray out = new JsonArray();
                for (JsonElement e : list("cpaTasks")) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    t.addProperty("LockedTaskId", u.cpaLock);
                    t.addProperty("IsUnderway", t.get("Id").getAsInt() == u.cpaLock);
                    out.add(t);
                }
                return obj("code", 200, "msg", "ok", "BusParam", out);
            }
            case "/api/cpa/task/releasesignintask":
                return release(u, id);
            case "/api/cpa/task/applysignintask":
            case "/api/cpa/task/signin":
            case "/api/cpa/task/cancel": {
                if (find("signTasks", "Id", id) == null) {
                    return error(404, "unknown sign-in task " + id);
                }
                boolean start = path.endsWith("applysignintask");
                if (start == "started".equals(u.signIns.get(taskId))) {
                    return error(409, start ? "already started" : "not started or already ended");
                }
                String state = start ? "started" : path.endsWith("signin") ? "completed" : "cancelled";
                u.signIns.put(taskId, state);
                return ok(obj("TaskId", taskId, "State", state));
            }
            case "/api/ad/prize": {
                String url = bus.has("AdUrl") ? bus.get("AdUrl").getAsString() : "";
                if (url.isEmpty() || !u.adUrls.add(url)) {
                    return error(url.isEmpty() ? 400 : 409, url.isEmpty() ? "no ad url" : "ad already rewarded");
                }
                return ok(obj("Prizes", u.adUrls.size()));
            }
            case "/api/aso/task/boost": {
                if (find("asoTasks", id) == null) {
                    return error(404, "unknown task " + id);
                }
                JsonObject t = null;
                for (JsonObject m : u.tasks) {
                    t = id.equals(str(m, "task_id")) ? m : t;
                }
                if (t == null) {
                    u.tasks.add(t = obj("id", String.valueOf(1001 + u.tasks.size()), "task_id", id));
                } else if (str(t, "status").equals("1")) {
                    return error(409, "task already passed");
                }
                t.addProperty("status", 0);
                return ok(obj("TaskId", taskId, "BoostStep", bus.get("BoostStep"), "ScreenshotPaths", bus.get("ScreenshotPaths")));
            }
            default:
                return null;
        }
    }

    /** Releases the user's lock on a CPA task (releasesignintask). */
    private JsonObject release(User u, String taskId) {
        if (u.cpaLock == 0 || !taskId.equals(String.valueOf(u.cpaLock))) {
            return error(404, "task " + taskId + " is not locked by you");
        }
        u.cpaLock = 0;
        return ok(obj("task_id", taskId));
    }

    /** The user of a key (app key + "/" + user id), made from the data's "newUser" at first sight; null for no key. */
    private User user(String key) {
        if (key == null) {
            return null;
        }
        User u = users.get(key);
        if (u == null) {
            u = new User();
            JsonObject seed = data.getAsJsonObject("newUser");
            u.cpaLock = seed.get("cpaLock").getAsInt();
            for (JsonElement e : seed.getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("id", String.valueOf(1001 + u.tasks.size()));
                u.tasks.add(t);
            }
            users.put(key, u);
        }
        return u;
    }

    /** Page "page" (from 1, size pageSize) of the items whose {@code field} contains "keywords": {currentPage,totalPage,data}. */
    private JsonObject page(JsonArray all, Map<String, String> p, String field, String[] keys) {
        String kw = p.getOrDefault("keywords", "").toLowerCase();
        String ps = p.getOrDefault("page", "");
        int size = data.get("pageSize").getAsInt();
        int page = ps.matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(ps)) : 1;
        JsonArray hits = new JsonArray();
        for (JsonElement e : all) {
            if (field == null || str(e.getAsJsonObject(), field).toLowerCase().contains(kw)) {
                hits.add(e);
            }
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
            out.add(keys == null ? hits.get(i) : pick(hits.get(i).getAsJsonObject(), keys));
        }
        return obj("currentPage", page, "totalPage", (hits.size() + size - 1) / size, "data", out);
    }

    private JsonObject asoDetails(JsonObject t) {
        if (t == null) {
            return null;
        }
        JsonObject steps = obj("keywords", str(t, "keywords"),
                "app_info", obj("package_name", str(t, "package_name"), "app_name", str(t, "app_name")),
                "market_info", find("markets", "package_name", str(t, "market")));
        return obj("id", str(t, "id"), "title", str(t, "title"), "icon", str(t, "icon"), "price", str(t, "no_vip_price"),
                "task_steps", steps);
    }

    private JsonObject myTask(JsonObject entry) {
        JsonObject t = find("zbTasks", str(entry, "task_id"));
        t = t != null ? t : find("asoTasks", str(entry, "task_id"));
        return obj("id", str(entry, "id"), "head_img", str(t, t.has("head_img") ? "head_img" : "icon"),
                "task", pick(t, "id", "title"), "task_type_name", str(t, "type_name"),
                "user_amount", str(t, t.get("is_vip").getAsBoolean() ? "vip_price" : "no_vip_price"), "status", entry.get("status"));
    }

    private JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    private JsonObject find(String list, String id) {
        return find(list, "id", id);
    }

    private JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            if (str(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        if (o == null) {
            return null;
        }
        JsonObject r = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                r.add(k, o.get(k));
            }
        }
        return r;
    }

    /** A JSON object of key, value, key, value, ... */
    private static JsonObject obj(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            r.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return r;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject ok(JsonElement d) {
        return obj("code", 200, "msg", "ok", "data", d);
    }

    private static JsonObject found(JsonElement d, String missing) {
        return d == null ? error(404, missing) : ok(d);
    }

    private static JsonObject error(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    /** The query, then a form body or the plain values of a JSON object body. */
    private static Map<String, String> params(String query, String body) throws IOException {
        Map<String, String> p = new HashMap<>();
        boolean json = body.trim().startsWith("{");
        for (String pair : ((query == null ? "" : query) + "&" + (json ? "" : body)).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        for (Map.Entry<String, JsonElement> e : json ? GSON.fromJson(body, JsonObject.class).entrySet()
                : new JsonObject().entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                p.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return p;
    }

    private static String md5(String text) {
        StringBuilder sb = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
