/*
 * Each request runs through handle, which gathers query, form and multipart fields into a Req. It
 * then goes to the synchronized route, which serves /files/ paths, the WebServices pages or the
 * Api registered under "/lmd/<name>", so endpoints run one at a time. The reply's type picks the
 * content type; a runtime error inside an Api becomes rel "02" with the error text, and other
 * failures give a 500. Tables load lazily from db/<name>.json into a cache that start clears, and
 * each save rewrites the whole file. start must run first: it sets the data folder and calls
 * BankApi.seed and WebServices.init.
 */
package com.selvovo.lmd.server;

import com.solidfire.gson.Gson;
import com.solidfire.gson.GsonBuilder;
import com.solidfire.gson.JsonArray;
import com.solidfire.gson.JsonElement;
import com.solidfire.gson.JsonObject;
import com.solidfire.gson.JsonParser;
import com.solidfire.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own server and file store (GlobalConstants: base + "lmd/&lt;endpoint&gt;", base + "files/..."),
 * which can't be had. Users, campaigns, orders, backup, CDN uploads and app updates are here; the question bank is in
 * BankApi, homework in HomeworkApi, the third-party web services and share pages in WebServices. Tables are JSON files
 * under &lt;data&gt;/db, files under &lt;data&gt;/files, so both last across restarts. Replies are always HTTP 200 with
 * the outcome in "rel". Run: mvn -q compile exec:java -Dexec.mainClass=com.selvovo.lmd.server.AppServer
 * -Dexec.arguments=18080,target/server-data (not -Dexec.args: the build's own exec step would take those).
 */
public class AppServer {

    /** One endpoint: request in, reply out (JsonElement, String = HTML page, File, or null = 404). */
    interface Api {
        Object call(Req r) throws Exception;
    }

    static final Map<String, Api> API = new HashMap<>();
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Random RANDOM = new Random();
    static final String MARK = "&@#&";
    static File data;
    private static HttpServer http;
    private static ExecutorService pool;

    /** Fields of each table; "#" marks a number. Stored rows always carry all of them ("" or 0 when not given). */
    static final Map<String, String> SPECS = new HashMap<>();
    private static final Map<String, List<JsonObject>> TABLES = new HashMap<>();

    static {
        SPECS.put("users", "id# username password phone webchat type# custtype# state# quesnums# quesbanks# vipstartdate"
                + " vipenddate email openid recommender# realname idcard teachid checkstate# webname createtime# updatetime#");
        SPECS.put("cutinfos", "id# tuserid# tcreatetime totmoney maxpeople# maxtime# type# state# userid# username createtime"
                + " cutmoney other_1 other_2 other_3");
        SPECS.put("likeinfos", "id# userid# liketime other_1 other_2 other_3 createtime");
        SPECS.put("orders", "id# orderno type# daysnumber# money# userid# vipstartdate# vipenddate# state# other_1 createtime#");
        SPECS.put("setparameter", "id# type original1 rate1 rateprice1 describe1 original2 rate2 rateprice2 describe2 original3"
                + " rate3 rateprice3 describe3 original4 rate4 rateprice4 describe4 other createtime");
        api("", r -> "ok");
        api("apport", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("lmdUrlPort", r.base + "lmd/");
            o.addProperty("lmdDownloadPort", r.base + "files/");
            return o;
        });
        api("register", AppServer::register);
        api("getCodeForReg", r -> code(r, r.s("phone"), true));
        api("getCodeForFind", r -> code(r, r.s("username"), false));
        api("login", r -> login(r, false));
        api("systemlogin", r -> login(r, true));
        api("getUser", AppServer::getUser);
        api("updateOpenidById", r -> updateUser(r, "openid"));
        api("updateCheckStateById", r -> updateUser(r, "checkstate", "realname", "idcard", "teachid"));
        api("uploadTeacherInfo", AppServer::uploadTeacherInfo);
        // Billing can't be had: every order stays unpaid and nothing raises a membership.
        api("getWxOrderInfo", r -> rel("02"));
        api("getZfbOrderInfo", r -> rel("02"));
        api("updataCutInfo", r -> rel("02"));
        api("insertCutInfo", r -> {
            insert("cutinfos", json(r.s("cutinfo")).getAsJsonObject());
            return rel("01");
        });
        api("queryCutInfos", r -> list(sorted(where("cutinfos", c -> s(c, "tuserid").equals(r.s("tuserid"))
                && s(c, "tcreatetime").equals(r.s("tcreatetime"))), "type", false)));
        api("queryLikeInfos", r -> list(where("likeinfos", c -> s(c, "userid").equals(r.s("userid"))
                && s(c, "liketime").equals(r.s("liketime")))));
        api("queryHandleOrders", AppServer::queryHandleOrders);
        api("updateHandlerInfoAndPay", r -> {
            JsonObject u = find("users", "id", r.s("userid"));
            if (u == null) return rel("02");
            u.addProperty("teachid", r.s("teachid"));
            save("users");
            insert("orders", json(r.s("orderinfo")).getAsJsonObject());
            return rel("01");
        });
        api("uploadBackupInfo", r -> {
            write(new File(files("backup/" + r.i("userid")), r.fileName("file")), r.files.get("file"));
            return rel("01");
        });
        api("cdnUpload", r -> {
            write(files("cdn/" + r.s("key")), r.files.get("file"));
            return rel("01");
        });
        api("queryPublicTests", AppServer::queryPublicTests);
        // An update is offered once an APK and the output.json the Android build writes beside it (apkInfo.versionCode,
        // path) are put in <data>/files/apk; until then the version is 0, never newer than the app.
        api("uploadApkInfo", r -> {
            File info = files("apk/output.json");
            return info.exists() ? json(new String(Files.readAllBytes(info.toPath()), StandardCharsets.UTF_8))
                    : json("[{\"apkInfo\":{\"versionCode\":0,\"des\":\"\"}}]");
        });
        api("uploadApk", r -> {
            File info = files("apk/output.json");
            return info.exists() ? files("apk/" + s(json(new String(Files.readAllBytes(info.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonArray().get(0).getAsJsonObject(), "path")) : null;
        });
        BankApi.register();
        HomeworkApi.register();
        WebServices.register();
    }

    /** Starts on 127.0.0.1:port (args: port, data folder) and keeps running. */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, new File(args.length > 1 ? args[1] : "target/server-data"));
        System.out.println("server at http://127.0.0.1:" + http.getAddress().getPort() + "/ , data in " + data.getAbsolutePath());
        Thread.currentThread().join();
    }

    public static synchronized void start(int port, File dataDir) throws IOException {
        System.setProperty("java.awt.headless", "true");
        data = dataDir;
        TABLES.clear();
        BankApi.seed();
        WebServices.init();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", AppServer::handle);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdown();
            http = null;
        }
    }

    static void api(String name, Api a) {
        API.put("/lmd/" + name, a);
    }

    // ---------------------------------------------------------------- HTTP

    /** A request: its parameters (query, form or multipart fields), uploaded files, and the base URL it came to. */
    static class Req {
        String method, path, base;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The uploaded file's own name, without any folder. */
        String fileName(String k) {
            return new File(fileNames.get(k)).getName();
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + "/";
            form(ex.getRequestURI().getRawQuery(), r);
            byte[] body = read(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9), r);
            } else if (body.length > 0) {
                form(new String(body, StandardCharsets.UTF_8), r);
            }
            Object out = route(r);
            if (out instanceof JsonElement) {
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof String) {
                send(ex, 200, "text/html;charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof File && ((File) out).isFile()) {
                send(ex, 200, contentType(((File) out).getName()), Files.readAllBytes(((File) out).toPath()));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static synchronized Object route(Req r) throws Exception {
        if (r.path.startsWith("/files/")) return files(r.path.substring(7));
        if (r.path.startsWith(WebServices.QUESTION)) return WebServices.question(r);
        if (r.path.startsWith(WebServices.HELP)) return WebServices.help(r);
        Api a = API.get(r.path.equals("/lmd") ? "/lmd/" : r.path);
        if (a == null) return null;
        try {
            return a.call(r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject o = rel("02");
            o.addProperty("content", String.valueOf(e));
            return o;
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || b.length == 0 ? -1 : b.length);
        if (!head) ex.getResponseBody().write(b);
        ex.close();
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".json")) return "application/json;charset=utf-8";
        if (n.endsWith(".wav")) return "audio/wav";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static void form(String s, Req r) throws IOException {
        if (s == null) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) r.p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 1 < body.length && body[pos + delim.length] != '-') {
            int headEnd = indexOf(body, blank, pos);
            int next = indexOf(body, delim, headEnd + 4);
            String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (fileName != null) {
                r.files.put(name, content);
                r.fileNames.put(name, fileName);
            } else {
                r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A path under the served files folder (&lt;data&gt;/files). */
    static File files(String path) {
        if (path.contains("..")) throw new IllegalArgumentException(path);
        return new File(data, "files/" + path);
    }

    static void write(File f, byte[] b) throws IOException {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), b);
    }

    // ---------------------------------------------------------------- tables

    static List<JsonObject> table(String name) {
        List<JsonObject> t = TABLES.get(name);
        if (t == null) {
            t = new ArrayList<>();
            File f = new File(data, "db/" + name + ".json");
            if (f.exists()) {
                try {
                    for (JsonElement e : json(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray()) {
                        t.add(e.getAsJsonObject());
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            TABLES.put(name, t);
        }
        return t;
    }

    static void save(String name) {
        JsonArray a = new JsonArray();
        for (JsonObject o : table(name)) a.add(o);
        try {
            write(new File(data, "db/" + name + ".json"), GSON.toJson(a).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copies the table's fields from src into row (numbers as numbers); fields src lacks keep row's value or get ""/0. */
    static JsonObject fill(String name, JsonObject src, JsonObject row) {
        for (String f : SPECS.get(name).split(" ")) {
            boolean num = f.endsWith("#");
            String k = num ? f.substring(0, f.length() - 1) : f;
            JsonElement v = src.get(k);
            if (v != null && !v.isJsonNull()) {
                row.add(k, num ? number(v.getAsString()) : new JsonPrimitive(v.getAsString()));
            } else if (!row.has(k)) {
                row.add(k, num ? new JsonPrimitive(0) : new JsonPrimitive(""));
            }
        }
        return row;
    }

    private static JsonPrimitive number(String s) {
        try {
            return new JsonPrimitive(Long.parseLong(s.trim()));
        } catch (NumberFormatException e) {
            try {
                return new JsonPrimitive(Double.parseDouble(s.trim()));
            } catch (NumberFormatException e2) {
                return new JsonPrimitive(0);
            }
        }
    }

    /** Stores a new row with the next id (users never get id 2, which the app's VIP check lets through). */
    static JsonObject insert(String name, JsonObject src) {
        long id = 1;
        for (JsonObject o : table(name)) id = Math.max(id, n(o, "id") + 1);
        if (name.equals("users") && id == 2) id = 3;
        JsonObject row = fill(name, src, new JsonObject());
        row.addProperty("id", id);
        table(name).add(row);
        save(name);
        return row;
    }

    static List<JsonObject> where(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(name)) if (p.test(o)) out.add(o);
        return out;
    }

    static JsonObject find(String name, String field, String value) {
        List<JsonObject> l = where(name, o -> s(o, field).equals(value));
        return l.isEmpty() ? null : l.get(0);
    }

    static void remove(String name, Predicate<JsonObject> p) {
        table(name).removeIf(p);
        save(name);
    }

    static List<JsonObject> sorted(List<JsonObject> l, String field, boolean desc) {
        Comparator<JsonObject> c = Comparator.comparingLong(o -> n(o, field));
        l.sort(desc ? c.reversed() : c);
        return l;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long n(JsonObject o, String k) {
        return number(s(o, k)).getAsLong();
    }

    static JsonElement json(String s) {
        return new JsonParser().parse(s);
    }

    static JsonObject rel(String rel) {
        JsonObject o = new JsonObject();
        o.addProperty("rel", rel);
        return o;
    }

    static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    /** {"rel":"01","data":[...]} */
    static JsonObject list(List<JsonObject> l) {
        JsonObject o = rel("01");
        o.add("data", array(l));
        return o;
    }

    // ---------------------------------------------------------------- users

    static JsonObject user(String name) {
        JsonObject u = find("users", "username", name);
        return u != null ? u : find("users", "phone", name);
    }

    /** The user as the app sees it: no password, and custtype 0 unless the stored vipenddate lies ahead. */
    static JsonObject outUser(JsonObject u) {
        JsonObject o = fill("users", u, new JsonObject());
        o.remove("password");
        if (n(u, "vipenddate") <= System.currentTimeMillis()) o.addProperty("custtype", 0);
        return o;
    }

    private static Object register(Req r) {
        JsonObject u = json(r.s("userInfo")).getAsJsonObject();
        if (user(s(u, "phone")) != null || user(s(u, "username")) != null) return rel("02");
        // Membership, role and checks are not taken from the client.
        String now = String.valueOf(System.currentTimeMillis());
        for (String k : new String[]{"custtype", "type", "checkstate"}) u.addProperty(k, 0);
        for (String k : new String[]{"vipstartdate", "vipenddate", "createtime", "updatetime"}) u.addProperty(k, now);
        u.addProperty("recommender", r.i("tuserid"));
        JsonObject saved = insert("users", u);
        if (r.i("tuserid") != 0) {
            JsonObject order = new JsonObject();
            order.addProperty("userid", s(saved, "id"));
            order.addProperty("other_1", r.s("tuserid"));
            order.addProperty("createtime", now);
            insert("orders", order);
        }
        return rel("01");
    }

    private static Object code(Req r, String phone, boolean forRegister) {
        JsonObject u = user(phone);
        if (forRegister == (u != null)) return rel("02");
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        System.out.println("verification code for " + phone + ": " + code);
        JsonObject o = rel("01");
        o.addProperty("code", code);
        if (u != null) o.addProperty("userid", s(u, "id"));
        return o;
    }

    /** result: name and password match; same: the device's openid is the one stored (not asked of the shared account). */
    private static Object login(Req r, boolean system) {
        JsonObject u = user(r.s("name"));
        boolean ok = u != null && s(u, "password").equals(r.s("password"));
        JsonObject o = new JsonObject();
        o.addProperty("result", ok ? "ok" : "no");
        o.addProperty("same", ok && (system || s(u, "openid").equals(r.s("openid"))) ? "ok" : "no");
        if (ok) o.add("user", outUser(u));
        return o;
    }

    private static Object getUser(Req r) {
        JsonObject u = find("users", "id", r.s("userid"));
        if (u == null) return rel("02");
        JsonObject o = rel("01");
        o.add("data", outUser(u));
        // No price list of its own: empty values make the app use its defaults.
        List<JsonObject> prices = table("setparameter");
        o.addProperty("viprel", "01");
        o.add("setparameter", prices.isEmpty() ? fill("setparameter", new JsonObject(), new JsonObject()) : prices.get(0));
        return o;
    }

    /** Sets those of the given fields that the request carries. */
    private static Object updateUser(Req r, String... fields) {
        JsonObject u = find("users", "id", r.s("userid"));
        if (u == null) return rel("02");
        JsonObject src = new JsonObject();
        for (String f : fields) if (r.p.containsKey(f)) src.addProperty(f, r.s(f));
        fill("users", src, u);
        save("users");
        return rel("01");
    }

    private static Object uploadTeacherInfo(Req r) throws IOException {
        JsonObject u = find("users", "id", r.s("userid"));
        if (u == null || !r.files.containsKey("file")) return rel("02");
        write(files("teacher/" + r.fileName("file")), r.files.get("file"));
        u.addProperty("webname", r.fileName("file"));
        u.addProperty("checkstate", 1);
        save("users");
        return rel("01");
    }

    private static Object queryHandleOrders(Req r) {
        List<JsonObject> orders = where("orders", o -> s(o, "other_1").equals(r.s("other_1"))
                && (r.s("type").isEmpty() || s(o, "type").equals(r.s("type")))
                && (r.s("daysnumber").isEmpty() || s(o, "daysnumber").equals(r.s("daysnumber"))));
        JsonObject users = new JsonObject();
        for (JsonObject o : orders) {
            JsonObject u = find("users", "id", s(o, "userid"));
            if (u != null) users.add(s(u, "id"), outUser(u));
        }
        JsonObject d = new JsonObject();
        d.add("orderList", array(orders));
        d.add("userMap", users);
        d.add("relationList", new JsonArray());
        JsonObject o = rel("01");
        o.add("data", d);
        return o;
    }

    /** Answer PDFs users shared (CDN keys "share/userID_&lt;id&gt;/&lt;pdfname&gt;"), newest first. */
    private static Object queryPublicTests(Req r) {
        List<File> found = new ArrayList<>();
        File[] dirs = files("cdn/share").listFiles();
        for (File d : dirs == null ? new File[0] : dirs) {
            File f = new File(d, new File(r.s("pdfname")).getName());
            if (f.isFile()) found.add(f);
        }
        found.sort(Comparator.comparingLong(File::lastModified).reversed());
        List<JsonObject> l = new ArrayList<>();
        for (File f : found) {
            JsonObject o = new JsonObject();
            o.addProperty("answerUrl", r.base + "files/cdn/share/" + f.getParentFile().getName() + "/" + f.getName());
            l.add(o);
        }
        return list(l);
    }
}
